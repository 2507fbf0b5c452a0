package app.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Holds only the application component; ApplicationComponentImpl.retainedComponentBuilder() creates it.
 */
public final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
    public final ApplicationComponentImpl applicationComponent;

    public ActivityRetainedComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl) {
        this.applicationComponent = applicationComponentImpl;
    }

    // Nothing in the graph reads the activity's retained saved state.
    @Override
    public ActivityRetainedComponentBuilderImpl savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        return this;
    }

    @Override
    public ActivityRetainedComponentImpl build() {
        return new ActivityRetainedComponentImpl(this.applicationComponent);
    }
}
