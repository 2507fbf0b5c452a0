/*
 * Groups TrackFormat entries under an id and derives a track type from the first format. Equality
 * uses the id and the formats in order, and the hash is computed lazily.
 */
package app.audio;

import adshash.HashHelper;

import java.util.Arrays;

public final class TrackFormatGroup {
    public int cachedHashCode;
    public final String id;
    public final TrackFormat[] formats;
    public final int trackType;

    /**
     * Needs at least one format. An empty array throws ArrayIndexOutOfBoundsException, and a null
     * first format throws NullPointerException.
     */
    public TrackFormatGroup(String id, TrackFormat... formats) {
        this.id = id;
        this.formats = formats;
        int type = MimeTypeUtils.getTrackType(formats[0].sampleMimeType);
        // The sample MIME type decides first. Only when it yields -1 is the container MIME type of
        // the same format used.
        this.trackType = type == -1 ? MimeTypeUtils.getTrackType(formats[0].containerMimeType) : type;
        String str = formats[0].language;
        if (str != null) {
            str.equals("und");
        }
        formats[0].getClass();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TrackFormatGroup.class != obj.getClass()) {
            return false;
        }
        TrackFormatGroup group = (TrackFormatGroup) obj;
        return this.id.equals(group.id) && Arrays.equals(this.formats, group.formats);
    }

    @Override
    public final int hashCode() {
        // Zero means the hash is not computed yet. The value is the id combined through HashHelper
        // plus the array hash of the formats.
        int i = this.cachedHashCode;
        if (i == 0) {
            int idHash = HashHelper.combine(this.id, 527, 31);
            return this.cachedHashCode = Arrays.hashCode(this.formats) + idHash;
        }
        return i;
    }
}
