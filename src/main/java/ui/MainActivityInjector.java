package ui;

import talvovo.android.zenrero.view.MainActivity;

/**
 * MainActivity's injector: the activity component writes the activity's injected fields.
 */
public interface MainActivityInjector {
    void injectActivity(MainActivity mainActivity);
}
