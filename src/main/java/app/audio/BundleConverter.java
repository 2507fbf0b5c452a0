/*
 * Maps an Android Bundle to a BundleValue built from 2 and the bundle, through one shared
 * stateless instance.
 */
package app.audio;

import android.os.Bundle;

public final class BundleConverter implements ValueMapper {
    public static final BundleConverter INSTANCE = new BundleConverter();

    @Override
    public final Object apply(Object bundle) {
        return new BundleValue(2, (Bundle) bundle);
    }
}
