package app.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Holds only the application component; ApplicationComponentImpl.retainedComponentBuilder() creates it.
 */
public final class ServiceComponentBuilder implements ActivityRetainedComponentBuilder {
    public final ApplicationComponentImpl applicationComponent;

    public ServiceComponentBuilder(ApplicationComponentImpl applicationComponentImpl) {
        this.applicationComponent = applicationComponentImpl;
    }

    // Nothing in the graph reads the activity's retained saved state.
    @Override
    public ServiceComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        return this;
    }

    @Override
    public ActivityRetainedComponentImpl build() {
        return new ActivityRetainedComponentImpl(this.applicationComponent);
    }
}
