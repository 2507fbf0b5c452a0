package app.di;

import android.app.Activity;

/**
 * Carries the application and retained components; ActivityRetainedComponentImpl.activityComponentBuilder() passes itself
 * as the retained one.
 */
public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    public final ApplicationComponentImpl applicationComponent;
    public final ActivityRetainedComponentImpl retainedComponent;

    public ActivityComponentBuilder(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.applicationComponent = applicationComponentImpl;
        this.retainedComponent = activityRetainedComponentImpl;
    }

    // The activity component needs nothing from the activity itself.
    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        return this;
    }

    @Override
    public ActivityComponentImpl build() {
        return new ActivityComponentImpl(this.applicationComponent, this.retainedComponent);
    }
}
