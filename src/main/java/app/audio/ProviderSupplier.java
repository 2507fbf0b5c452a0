/*
 * Produces a value on each get() by switching on the kind fixed at construction and casting the
 * dependency to match. Kinds 0 to 3 wrap a descriptor, wrap a set provider's value in a
 * ListenerCollection, pair a dispatch listener with the background executor in a one-element set,
 * or open a stream. Any other kind returns a container's instance, and a dependency of the wrong
 * type throws ClassCastException.
 */
package app.audio;

import java.util.Collections;
import java.util.Set;

public final class ProviderSupplier implements ValueFactory {
    public final int kind;
    public final Object dependency;

    public ProviderSupplier(int kind, Object dependency) {
        this.kind = kind;
        this.dependency = dependency;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new DescriptorWrapper(((DescriptorSource) this.dependency).get());
            case 1:
                return new ListenerCollection(((SetProvider) this.dependency).get());
            case 2:
                Set listeners = Collections.singleton(new ListenerEntry((DispatchListener) ((ValueProvider) this.dependency).get(), TaskExecutors.BACKGROUND));
                Checks.notNull(listeners);
                return listeners;
            case 3:
                return new StreamHandler(new StreamReader(((StreamSource) ((SourceBinding) this.dependency).source).open()));
            default:
                return ((Container) this.dependency).instance;
        }
    }
}
