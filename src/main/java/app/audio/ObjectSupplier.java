/*
 * Supplies a value chosen by kind: kind 0 builds a new DefaultEntry on each get, and every other
 * kind returns the empty set from Collections.
 */
package app.audio;

import java.util.Collections;
import java.util.Set;

public final class ObjectSupplier implements ValueFactory {
    public final int kind;
    public final Object value;

    public ObjectSupplier(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return new DefaultEntry();
            default:
                Set set = Collections.emptySet();
                Checks.notNull(set);
                return set;
        }
    }
}
