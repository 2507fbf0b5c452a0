/*
 * Returns, on each get() call, the boolean stored under "is_gbid" in the source module's extras
 * bundle.
 */
package app.audio;

public final class GbidFlagProvider implements ValueFactory {
    public final ExtrasModule source;

    @Override
    public final Object get() {
        return source.extras.bundle.getBoolean("is_gbid");
    }

    public GbidFlagProvider(ExtrasModule source) {
        this.source = source;
    }
}
