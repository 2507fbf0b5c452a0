/*
 * Activity-retained component that keeps the application component and passes it, with itself, to
 * each activity component builder it creates. Its retained lifecycle is built on first request and
 * reused after that.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ActivityRetainedComponentImpl extends ActivityRetainedBaseComponent {
    public final ApplicationComponentImpl applicationComponent;
    public final ActivityRetainedComponentImpl componentSelf;
    public Provider<ActivityRetainedLifecycle> lifecycleProvider;

    public ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
        this.componentSelf = this;
        this.applicationComponent = applicationComponentImpl;
        // DoubleCheck memoizes the provider, so every getActivityRetainedLifecycle call on this
        // component returns the same RetainedLifecycleImpl.
        this.lifecycleProvider = DoubleCheck.provider(new RetainedLifecycleProvider<>());
    }

    // Creates the builder for the activity component
    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder(this.applicationComponent, this.componentSelf);
    }

    // Returns the retained lifecycle state
    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return this.lifecycleProvider.get();
    }

    public static final class RetainedLifecycleProvider<T> implements Provider<T> {
        @Override
        public final T get() {
            // Builds a new RetainedLifecycleImpl on every call; only the DoubleCheck wrapper makes
            // the result single.
            return (T) new RetainedLifecycleImpl();
        }
    }
}
