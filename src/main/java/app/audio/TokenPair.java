/*
 * Parcelable keyed entry holding a subtitle and a language string, with value equality over the
 * key, the subtitle and the language.
 */
package app.audio;

import android.os.Parcel;
import android.os.Parcelable;

import hash.HashUtil;

public final class TokenPair extends KeyedEntry {

    public static final android.os.Parcelable.Creator<TokenPair> CREATOR = new TokenPairCreator();
    public final String language;
    public final String subtitle;

    /**
     * Reads key, subtitle and language in the same order writeToParcel writes them. Changing
     * either order breaks the round trip.
     */
    public TokenPair(Parcel parcel) {
        super(parcel.readString());
        this.subtitle = parcel.readString();
        this.language = parcel.readString();
    }

    /**
     * Pairs built this way always have a null subtitle.
     */
    public TokenPair(String str, String str2) {
        super(str);
        this.subtitle = null;
        this.language = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class cls = obj.getClass();
            // Exact class check, so an instance of a subclass is never equal to a TokenPair.
            if (TokenPair.class != cls) {
                return false;
            }
            TokenPair tokenPair = (TokenPair) obj;
            if (this.key.equals(tokenPair.key) && ObjectUtil.areEqual(this.subtitle, tokenPair.subtitle) && ObjectUtil.areEqual(this.language, tokenPair.language)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int c = HashUtil.combine(this.key, 527, 31);
        String str = this.subtitle;
        int i = 0;
        // Null strings count as 0. With combined key value c, a null subtitle and language hash L,
        // the result is c*31 + L.
        int hashCode = (c + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.language;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.key);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.language);
    }
}
