package app.di;

import components.ComponentManagerProvider;

/**
 * No members; adds Injector so GeneratedApplication can cast the component.
 */
public abstract class ApplicationBaseComponent implements dagger.hilt.android.internal.managers.c_2.a_2,
        ComponentManagerProvider,
        Injector {
}
