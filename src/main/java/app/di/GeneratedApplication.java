package app.di;

import android.app.Application;

import components.GeneratedApplicationComponent;

public abstract class GeneratedApplication extends Application implements GeneratedApplicationComponent {
    public final dagger.hilt.android.internal.managers.d_2 componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e() {});
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return this.componentManager.a();
    }

    @Override
    public final void onCreate() {
        // The flag limits inject() to one call, made before super.onCreate(). The component must
        // implement Injector or the cast throws ClassCastException.
        if (!this.injected) {
            this.injected = true;
            ((Injector) generatedComponent()).inject();
        }
        super.onCreate();
    }
}
