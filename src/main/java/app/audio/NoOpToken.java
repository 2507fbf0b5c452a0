/*
 * A token whose instances all equal one another and share hash code 1, so any instance matches
 * INSTANCE.
 */
package app.audio;

public final class NoOpToken {
    public static final NoOpToken INSTANCE = new NoOpToken();

    @Override
    public boolean equals(Object obj) {
        return this == obj
                || obj != null && getClass() == obj.getClass();
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
