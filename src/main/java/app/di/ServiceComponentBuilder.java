package app.di;

/**
 * Holds only the application component; ApplicationComponentImpl.b() creates it.
 */
public final class ServiceComponentBuilder {
    public final ApplicationComponentImpl applicationComponent;

    public ServiceComponentBuilder(ApplicationComponentImpl applicationComponentImpl) {
        this.applicationComponent = applicationComponentImpl;
    }
}
