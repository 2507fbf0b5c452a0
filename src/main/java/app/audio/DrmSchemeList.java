/*
 * Holds DrmScheme entries sorted by UUID, with no UUID repeated, as an immutable array. The list
 * is written to and read from a Parcel as a typed array. Equality compares the entries in order,
 * and the hash is computed lazily.
 */
package app.audio;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.UUID;

public final class DrmSchemeList implements Comparator, Parcelable {
    public static final Parcelable.Creator<DrmSchemeList> CREATOR = new SchemeListCreator();
    /**
     * Zero means the hash is not computed yet. A list whose real array hash is 0 is therefore
     * recomputed on every call.
     */
    public int cachedHashCode;
    public final DrmScheme[] schemeData;
    public final int schemeCount;

    /**
     * Keeps the order found in the parcel. writeToParcel writes the already sorted array, so a
     * round trip keeps it sorted.
     */
    public DrmSchemeList(Parcel parcel) {
        this.schemeData = parcel.createTypedArray(DrmScheme.CREATOR);
        this.schemeCount = this.schemeData.length;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        DrmScheme first = (DrmScheme) obj;
        DrmScheme second = (DrmScheme) obj2;
        UUID uuid = MediaConstants.nilUuid;
        return uuid.equals(first.uuid) ? uuid.equals(second.uuid) ? 0 : 1 : first.uuid.compareTo(second.uuid);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || DrmSchemeList.class != obj.getClass()) {
            return false;
        }
        return Arrays.equals(this.schemeData, ((DrmSchemeList) obj).schemeData);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.cachedHashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        int hashCode2 = Arrays.hashCode(this.schemeData);
        this.cachedHashCode = hashCode2;
        return hashCode2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedArray(this.schemeData, 0);
    }

    public DrmSchemeList(boolean copy, DrmScheme... schemes) {
        // With copy true, sorting reorders a clone and leaves the caller's array as it was. With
        // copy false, the caller's array itself is sorted and then kept.
        schemes = copy ? (DrmScheme[]) schemes.clone() : schemes;
        Arrays.sort(schemes, this);
        // After sorting, equal UUIDs sit next to each other, so one pass over neighbours finds any
        // repeat. For example, UUIDs A, B, A sort to A, A, B, and the check at i = 1 throws.
        for (int i = 1; i < schemes.length; i++) {
            if (schemes[i - 1].uuid.equals(schemes[i].uuid)) {
                throw new IllegalArgumentException("Duplicate data for uuid: ".concat(String.valueOf(schemes[i].uuid)));
            }
        }
        this.schemeData = schemes;
        this.schemeCount = schemes.length;
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
