/*
 * Application base that owns the app-wide component. The Hilt component manager builds
 * ApplicationComponentImpl from the supplier on first request, and onCreate runs the component's
 * inject() once before the platform's onCreate.
 */
package app.di;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

import modules.AppModule;

import storage.DatabaseModule;

public abstract class GeneratedApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * The supplier runs only when the component is first requested, and it hands the application
     * to the context module.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new ApplicationComponentImpl(new ApplicationContextModule(GeneratedApplication.this), new AppModule(), new AppModule(), new DatabaseModule());
        }
    });
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        // The injected flag keeps a repeated onCreate from injecting twice.
        if (!this.injected) {
            this.injected = true;
            ((Injector) generatedComponent()).inject();
        }
        super.onCreate();
    }
}
