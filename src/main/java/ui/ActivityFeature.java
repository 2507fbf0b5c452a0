package ui;

import talvovo.android.zenrero.view.MainActivity;

/**
 * MainActivity's injector: the activity component writes the activity's injected fields.
 */
public interface ActivityFeature {
    void injectActivity(MainActivity mainActivity);
}
