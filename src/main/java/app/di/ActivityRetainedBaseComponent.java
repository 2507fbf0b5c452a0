package app.di;

import components.ComponentManagerProvider;

import retained.RetainedComponentProvider;

/**
 * No members of its own; gathers the interfaces ActivityRetainedComponentImpl implements.
 */
public abstract class ActivityRetainedBaseComponent implements RetainedComponentProvider, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3,
        ComponentManagerProvider {
}
