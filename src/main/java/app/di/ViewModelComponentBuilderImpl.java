/*
 * Builder that collects the SavedStateHandle for one view model, then creates a
 * ViewModelFactoryMapImpl holding it together with the application and retained components it was
 * constructed with.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public final ApplicationComponentImpl applicationComponent;
    /**
     * Stays null until savedStateHandle() is called, and build() passes on whatever is present, so
     * the setter must run before build for ColorDetailsViewModel to receive a handle.
     */
    public SavedStateHandle savedStateHandle;

    public ViewModelComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.applicationComponent = applicationComponentImpl;
        this.activityRetainedComponent = activityRetainedComponentImpl;
    }

    @Override
    public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
        return this;
    }

    // Nothing in the graph listens for the view model's end.
    @Override
    public ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        return this;
    }

    @Override
    public ViewModelFactoryMapImpl build() {
        return new ViewModelFactoryMapImpl(this.applicationComponent, this.activityRetainedComponent, this.savedStateHandle);
    }
}
