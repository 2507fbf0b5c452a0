/*
 * Holds a version number together with a byte array in two final fields.
 */
package app.audio;

public final class VersionedBytes {
    public final int version;
    public final byte[] data;

    public VersionedBytes(int version, byte[] data) {
        this.version = version;
        this.data = data;
    }
}
