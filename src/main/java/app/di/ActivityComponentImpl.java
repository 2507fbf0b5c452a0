/*
 * Activity-scoped component that reaches the application and retained components it was built
 * with. It reports which view-model class names Hilt may create, hands out builders for the
 * view-model component, and fills MainActivity's repo field on injection.
 */
package app.di;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ads.BillingHolder;
import talvovo.android.zenrero.view.MainActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

public final class ActivityComponentImpl extends ActivityBaseComponent {
    public final ApplicationComponentImpl applicationComponent;
    public final ActivityRetainedComponentImpl retainedComponent;

    public ActivityComponentImpl(ApplicationComponentImpl applicationComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.applicationComponent = applicationComponentImpl;
        this.retainedComponent = activityRetainedComponentImpl;
    }

    @Override
    public final Set<String> getViewModelKeys() {
        // These names must stay equal to the keys in ViewModelFactoryMapImpl.getHiltViewModelMap().
        List<String> list = new ArrayList<>(2);
        list.add("talvovo.android.zenrero.viewmodel.ColorDetailsViewModel");
        list.add("talvovo.android.zenrero.viewmodel.ZenreRoViewModel");
        // With two names listed, the size checks fall through to the last branch and return an
        // unmodifiable HashSet.
        return list.isEmpty() ? Collections.emptySet()
                : list.size() == 1 ? Collections.singleton(list.get(0))
                : Collections.unmodifiableSet(new HashSet<>(list));
    }

    @Override
    public final ViewModelComponentBuilderImpl getViewModelComponentBuilder() {
        return new ViewModelComponentBuilderImpl(this.applicationComponent, this.retainedComponent);
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call builds a fresh ViewModelComponentBuilderImpl, just as
        // getViewModelComponentBuilder does; no builder is cached.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(this.applicationComponent, this.retainedComponent));
    }

    @Override
    public final void injectActivity(MainActivity mainActivity) {
        // Every injection wraps the application-wide billing service in a new BillingHolder; the
        // service itself comes from a memoized provider, so it is shared.
        mainActivity.repo = new BillingHolder(this.applicationComponent.billingServiceProvider.get());
    }
}
