/*
 * Chooses what get() builds from providerId. Id 0 makes an AdapterBridge from a context and the
 * service locator clock's current time. Id 1 makes a ContentListener from a binding's settings.
 * Any other id returns an AdConfiguration's extras.
 */
package app.audio;

import android.content.Context;

public final class ProviderFactory implements ValueFactory {
    public final int providerId;
    public final Object arg;

    public ProviderFactory(int providerId, Object arg) {
        this.providerId = providerId;
        this.arg = arg;
    }

    @Override
    public final Object get() {
        switch (providerId) {
            case 0:
                Context context = ((ContextBinding) (Binding) arg).context();
                return new AdapterBridge(context, runtime.ServiceLocator.instance.clock.now());
            case 1:
                Binding dep = (Binding) arg;
                ContentSettings settings = (ContentSettings) dep.get();
                return new ContentListener(settings);
            // arg must have the type that its id expects; otherwise the cast throws
            // ClassCastException.
            default:
                return ((AdConfiguration) arg).extras;
        }
    }
}
