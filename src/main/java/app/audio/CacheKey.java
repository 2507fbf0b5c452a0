/*
 * Key made of a string and a flag. Equality requires the exact CacheKey class and compares strings
 * with null handling.
 */
package app.audio;

import android.text.TextUtils;

public final class CacheKey {
    public final boolean flag;
    public final String value;

    public CacheKey(String value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != CacheKey.class) {
            return false;
        }
        CacheKey cacheKey = (CacheKey) obj;
        return TextUtils.equals(value, cacheKey.value) && flag == cacheKey.flag;
    }

    @Override
    public int hashCode() {
        String text = value;
        // Example: a null value with flag true gives (31+0)*31+1231 = 2192, and flag false would
        // add 1237 instead.
        return ((31 + (text == null ? 0 : text.hashCode())) * 31) + (true != flag ? 1237 : 1231);
    }
}
