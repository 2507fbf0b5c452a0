/*
 * Application-wide dependency graph holding the context module and one memoized provider per
 * singleton, each backed by an ApplicationSingletonProvider whose integer id selects what get()
 * builds. The constructor only creates providers, and they resolve lazily, so one provider can
 * call another's get(): the repository reads the database, the registry reads the mixing service,
 * and the settings repository reads the data store. DoubleCheck makes each object built at most
 * once per component, and the billing service and settings store are also kept in process-wide
 * static holders.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import dagger.hilt.android.internal.Contexts;
import dagger.internal.Preconditions;

import ads.BillingHolder;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import dagger.internal.DoubleCheck;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CoroutineScope;

import app.eltanix.data.EltaNixDao;
import app.eltanix.data.EltaNixLinkDao;
import app.eltanix.data.TrueColorDao;

import datastore.DataStoreDelegate;
import datastore.DataStoreFile;

import kotlin.jvm.functions.Function1;

import androidx.datastore.core.handlers.NoOpCorruptionHandler;

import java.util.List;

import talvovo.android.zenrero.billing.BillingService;
import talvovo.android.zenrero.persistency.ColorDatabase;
import talvovo.android.proto.Settings;

import app.zenrero.DefaultColorMixingService;
import app.zenrero.SolverRegistry;

import modules.AppModule;

import javax.inject.Provider;

import zenrero.persistency.AppContextProvider;
import zenrero.persistency.EltaNixRepositoryImpl;

import settings.DataStoreHolder;
import settings.SettingsRepository;

import storage.DatabaseModule;

import androidx.datastore.core.DataMigrationInitializer;
import androidx.datastore.core.DataStore;
import androidx.datastore.core.DataStoreImpl;
import androidx.datastore.core.FileStorage;
import androidx.datastore.core.InterProcessCoordinator_jvmKt;
import androidx.datastore.core.Serializer;

public final class ApplicationComponentImpl extends ApplicationBaseComponent {
    public final AppModule appModule;
    public Provider<BillingService> billingServiceProvider;
    public final ApplicationComponentImpl componentSelf;
    public final ApplicationContextModule contextModule;
    public final DatabaseModule databaseModule;
    public Provider<ColorDatabase> databaseProvider;
    public final AppModule dataStoreModule;
    public Provider<DefaultColorMixingService> mixingServiceProvider;
    public Provider<EltaNixRepositoryImpl> repositoryProvider;
    public Provider<SolverRegistry> solverRegistryProvider;
    public Provider<DataStore<Settings>> settingsProvider;
    public Provider<SettingsRepository> settingsRepositoryProvider;

    public ApplicationComponentImpl(ApplicationContextModule contextModule, AppModule appModule, AppModule dataStoreModule, DatabaseModule databaseModule) {
        this.componentSelf = this;
        this.appModule = appModule;
        this.contextModule = contextModule;
        this.databaseModule = databaseModule;
        this.dataStoreModule = dataStoreModule;
        // Ids are 0 billing service, 1 repository, 2 database, 3 mixing service, 4 solver
        // registry, 5 settings repository and 6 settings data store; they must match the branches
        // in ApplicationSingletonProvider.get().
        this.billingServiceProvider = DoubleCheck.provider(new ApplicationSingletonProvider<>(this, 0));
        this.databaseProvider = DoubleCheck.provider(new ApplicationSingletonProvider<>(this, 2));
        this.repositoryProvider = DoubleCheck.provider(new ApplicationSingletonProvider<>(this, 1));
        this.mixingServiceProvider = DoubleCheck.provider(new ApplicationSingletonProvider<>(this, 3));
        this.solverRegistryProvider = DoubleCheck.provider(new ApplicationSingletonProvider<>(this, 4));
        this.settingsProvider = DoubleCheck.provider(new ApplicationSingletonProvider<>(this, 6));
        this.settingsRepositoryProvider = DoubleCheck.provider(new ApplicationSingletonProvider<>(this, 5));
    }

    @Override
    public final void inject() {
    }

    @Override
    public final ActivityRetainedComponentBuilderImpl retainedComponentBuilder() {
        // componentSelf is this, so the retained builder and every component built from it share
        // this graph and its singletons.
        return new ActivityRetainedComponentBuilderImpl(this.componentSelf);
    }

    /**
     * One class serves all seven bindings, and get() branches on providerId each time it runs;
     * caching comes from the DoubleCheck wrapper, not from this class.
     */
    public static final class ApplicationSingletonProvider<T> implements Provider<T> {
        public final ApplicationComponentImpl applicationComponent;
        public final int providerId;

        public ApplicationSingletonProvider(ApplicationComponentImpl applicationComponent, int providerId) {
            this.applicationComponent = applicationComponent;
            this.providerId = providerId;
        }

        @Override
        public final T get() {
            int id = this.providerId;
            if (id == 0) {
                // Contexts.getApplication gets the Application from the module's context, and
                // BillingService is constructed with it.
                Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponent.contextModule));
                Preconditions.checkNotNullFromProvides(application);
                BillingService.Companion companion = BillingService.Companion;
                // Only the one-time product ids are registered; the consumable and subscription
                // lists are empty.
                String[] productIds = BillingHolder.productIds;
                String[] consumableIds = new String[0];
                String[] subscriptionIds = new String[0];
                // Lazily creates the shared billing service
                BillingService service = BillingService.instance;
                // Double-checked locking on the companion: the unlocked read skips the lock once
                // the service exists, and the second read inside the lock stops two threads that
                // both saw null from each building a service.
                if (service == null) {
                    synchronized (companion) {
                        service = BillingService.instance;
                        if (service == null) {
                            service = new BillingService(application, productIds, consumableIds, subscriptionIds);
                            BillingService.instance = service;
                        }
                    }
                }
                return (T) service;
            } else if (id == 1) {
                // All three DAOs come from one database, because databaseProvider is memoized;
                // checkNotNullFromProvides throws rather than let a null DAO reach the repository.
                EltaNixDao eltaNixDao = this.applicationComponent.databaseProvider.get().getMixDao();
                Preconditions.checkNotNullFromProvides(eltaNixDao);
                EltaNixLinkDao weightedColorDao = this.applicationComponent.databaseProvider.get().getWeightedColorDao();
                Preconditions.checkNotNullFromProvides(weightedColorDao);
                TrueColorDao trueColorDao = this.applicationComponent.databaseProvider.get().getTrueColorDao();
                Preconditions.checkNotNullFromProvides(trueColorDao);
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponent.contextModule);
                Preconditions.checkNotNullFromProvides(context);
                return (T) new EltaNixRepositoryImpl(eltaNixDao, weightedColorDao, trueColorDao, new AppContextProvider(context));
            } else if (id == 2) {
                Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponent.contextModule);
                Preconditions.checkNotNullFromProvides(context);
                return (T) ColorDatabase.Companion.getInstance(context);
            } else if (id == 3) {
                return (T) new DefaultColorMixingService();
            } else {
                if (id == 4) {
                    // The mixing service comes from mixingServiceProvider, which is id 3.
                    return (T) new SolverRegistry(this.applicationComponent.mixingServiceProvider.get());
                }
                if (id == 5) {
                    // Id 5 depends on id 6, so the settings repository wraps the single settings
                    // data store.
                    return (T) new SettingsRepository(this.applicationComponent.settingsProvider.get());
                } else if (id == 6) {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.applicationComponent.contextModule);
                    Preconditions.checkNotNullFromProvides(context);
                    DataStoreDelegate delegate = DataStoreHolder.delegate;
                    // Creates the settings data store once, guarded by the delegate's lock
                    DataStore dataStore = delegate.instance;
                    if (dataStore == null) {
                        synchronized (delegate.lock) {
                            if (delegate.instance == null) {
                                Context applicationContext = context.getApplicationContext();
                                Serializer serializer = delegate.serializer;
                                Function1 produceMigrations = delegate.produceMigrations;
                                List migrations = (List) produceMigrations.invoke(applicationContext);
                                CoroutineScope scope = delegate.scope;
                                DataStoreFile produceFile = new DataStoreFile(applicationContext, delegate);
                                NoOpCorruptionHandler corruptionHandler = new NoOpCorruptionHandler();
                                // DataMigrationInitializer runs the migrations as the store's
                                // single init task, and NoOpCorruptionHandler rethrows corruption
                                // errors instead of substituting data.
                                List initTasks = CollectionsKt.listOf(DataMigrationInitializer.Companion.getInitializer(migrations));
                                // FileStorage receives a single-process coordinator, so the store
                                // assumes no other process writes the same file.
                                delegate.instance = new DataStoreImpl<>(new FileStorage<>(serializer, InterProcessCoordinator_jvmKt::createSingleProcessCoordinator, produceFile), initTasks, corruptionHandler, scope);
                            }
                            // Reading the instance again inside the lock returns a store that
                            // another thread created in the meantime.
                            dataStore = delegate.instance;
                        }
                    }
                    return (T) dataStore;
                } else {
                    // Any id outside 0 to 6 is a wiring error and fails at once, with the id as
                    // the message.
                    throw new AssertionError(this.providerId);
                }
            }
        }
    }
}
