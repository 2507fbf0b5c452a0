package app.di;

import components.ComponentManagerProvider;

import ui.ActivityFeature;

import viewmodels.ViewModelComponentBuilderProvider;
import viewmodels.ViewModelFactoryComponent;

/**
 * Abstract and empty; only gathers the interfaces ActivityComponentImpl implements.
 */
public abstract class ActivityBaseComponent implements ViewModelFactoryComponent, ViewModelComponentBuilderProvider, ComponentManagerProvider, ActivityFeature {
}
