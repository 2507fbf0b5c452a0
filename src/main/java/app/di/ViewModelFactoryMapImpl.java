/*
 * View-model component that maps each view-model class name to the provider Hilt uses to construct
 * it. Each map entry is a ViewModelSwitchProvider whose id picks which view model get() builds.
 * Both view models draw their dependencies from the application component's singletons, and the
 * details view model also receives this component's SavedStateHandle. Unlike the application
 * providers these are not memoized, so each get() makes a new view model.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import ads.BillingHolder;
import ads.InterstitialAdManager;

import admanager.DefaultAdManager;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import talvovo.android.zenrero.viewmodel.ColorDetailsViewModel;
import talvovo.android.zenrero.viewmodel.ZenreRoViewModel;

import javax.inject.Provider;

public final class ViewModelFactoryMapImpl extends ViewModelFactoryBaseComponent {
    public ViewModelSwitchProvider detailsViewModelProvider;
    public ViewModelSwitchProvider mixerViewModelProvider;
    /**
     * Set once from the builder; the details view model reads it through the provider's
     * back-reference to this object.
     */
    public final SavedStateHandle savedStateHandle;

    public ViewModelFactoryMapImpl(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
        this.detailsViewModelProvider = new ViewModelSwitchProvider<>(applicationComponentImpl, this, 0);
        this.mixerViewModelProvider = new ViewModelSwitchProvider<>(applicationComponentImpl, this, 1);
    }

    @Override
    public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // Keys must equal the names in ActivityComponentImpl.getViewModelKeys(); LinkedHashMap
        // keeps insertion order.
        Map<String, Provider<ViewModel>> map = new LinkedHashMap<>(3);
        map.put("talvovo.android.zenrero.viewmodel.ColorDetailsViewModel", this.detailsViewModelProvider);
        map.put("talvovo.android.zenrero.viewmodel.ZenreRoViewModel", this.mixerViewModelProvider);
        // The map always holds these two entries, so it is returned wrapped as unmodifiable.
        return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    }

    // No view model takes assisted arguments.
    @Override
    public final Map<String, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }

    public static final class ViewModelSwitchProvider<T> implements Provider<T> {
        public final ApplicationComponentImpl applicationComponent;
        public final ViewModelFactoryMapImpl viewModelFactory;
        public final int switchId;

        public ViewModelSwitchProvider(ApplicationComponentImpl applicationComponentImpl, ViewModelFactoryMapImpl viewModelFactoryMapImpl, int switchId) {
            this.applicationComponent = applicationComponentImpl;
            this.viewModelFactory = viewModelFactoryMapImpl;
            this.switchId = switchId;
        }

        @Override
        public final T get() {
            // Id 0 is the details view model and id 1 the mixer view model, matching the ids
            // passed in the constructor.
            int id = this.switchId;
            if (id == 0) {
                // The repository is the application singleton, so every details view model shares
                // one EltaNixRepositoryImpl.
                return (T) new ColorDetailsViewModel(this.viewModelFactory.savedStateHandle, this.applicationComponent.repositoryProvider.get());
            }
            if (id == 1) {
                // BillingHolder, DefaultAdManager and InterstitialAdManager are created anew for each
                // view model, not shared.
                return (T) new ZenreRoViewModel(this.applicationComponent.repositoryProvider.get(), this.applicationComponent.mixingServiceProvider.get(), this.applicationComponent.solverRegistryProvider.get(), this.applicationComponent.settingsRepositoryProvider.get(), new BillingHolder(this.applicationComponent.billingServiceProvider.get()), new DefaultAdManager(), new InterstitialAdManager());
            }
            // Any other id means the providers were wired wrongly.
            throw new AssertionError(this.switchId);
        }
    }
}
