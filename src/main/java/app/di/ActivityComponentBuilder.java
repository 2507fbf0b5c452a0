package app.di;

/**
 * Carries the application and retained components; ActivityRetainedComponentImpl.b() passes itself
 * as the retained one.
 */
public final class ActivityComponentBuilder {
    public final ApplicationComponentImpl applicationComponent;
    public final ActivityRetainedComponentImpl retainedComponent;

    public ActivityComponentBuilder(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.applicationComponent = applicationComponentImpl;
        this.retainedComponent = activityRetainedComponentImpl;
    }
}
