package app.di;

import caching.ProviderWrapper;
import lifecycle.RetainedComponent;
import provider.Provider;
import viewmodels.RetainedLifecycleImpl;

/**
 * Retained component that hands out activity builders and the retained lifecycle state.
 */
public final class ActivityRetainedComponentImpl extends ActivityRetainedBaseComponent {
    public final ApplicationComponentImpl applicationComponent;
    public final ActivityRetainedComponentImpl componentSelf;
    public Provider<RetainedComponent> stateProvider;

    public ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
        this.componentSelf = this;
        this.applicationComponent = applicationComponentImpl;
        this.stateProvider = ProviderWrapper.wrap(new FactoryProvider<>());
    }

    // Creates the builder for the activity component
    @Override
    public final ActivityComponentBuilder b() {
        return new ActivityComponentBuilder(this.applicationComponent, this.componentSelf);
    }

    // Returns the retained lifecycle state
    @Override
    public final RetainedComponent a() {
        return this.stateProvider.get();
    }

    /**
     * Each get() builds a new RetainedLifecycleImpl; the cast is unchecked, so T must accept that
     * type.
     */
    public static final class FactoryProvider<T> implements Provider<T> {
        @Override
        public final T get() {
            return (T) new RetainedLifecycleImpl();
        }
    }
}
