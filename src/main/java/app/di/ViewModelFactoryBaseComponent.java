package app.di;

import components.ComponentManagerProvider;

import viewmodels.ViewModelFactoryComponents;

/**
 * Declares nothing itself; ViewModelFactoryMapImpl provides viewModelProviders() through it.
 */
public abstract class ViewModelFactoryBaseComponent implements ViewModelFactoryComponents.ViewModelFactoryMapProvider, ComponentManagerProvider {
}
