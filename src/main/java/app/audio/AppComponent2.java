/*
 * Assembles an object graph once, in the constructor, from two modules, a session context and ad
 * settings. Each ValueProvider field usually wraps a factory with SingletonProvider.of, and later
 * factories take earlier providers as arguments, so the statements run in dependency order.
 * SetProvider instances gather listener providers from both modules and from this graph into
 * groups that feed registries, stores and the renderer. The getters call get() on one provider and
 * cast the value. createRenderConfig and createAdController instead build a new object on each
 * call from many providers, plus values read from the session context and settings.
 */
package app.audio;

import android.content.Context;

import java.util.List;
import java.util.Set;

public final class AppComponent2 extends BaseComponent {
    public final AppModule appModule;
    public final NetModule netModule;
    /**
     * Created in the constructor and passed only to RetryQueueFactory.
     */
    public final BusRegistry busRegistry;
    /**
     * Created in the constructor and shared by eventListenerProvider, cookieJar and
     * storeFactoryListener.
     */
    public final compose.ComposerSetters eventSink;
    /**
     * createAdController reads its request info, ad unit, ad unit id and request details directly,
     * so a controller uses whatever the context holds at call time.
     */
    public final session.SessionContext contextHolder;
    /**
     * Also read by createAdController for the event handler, the reporter and the listeners tied
     * to the active store.
     */
    public final AdSettings settings;
    public final RequestModule requestModule;
    /**
     * Factories below receive these provider objects themselves, not their current values.
     */
    public final ValueProvider clientProvider;
    public final ValueProvider eventListenerProvider;
    public final ValueProvider executorProvider;
    public final ValueProvider adConfigProvider;
    public final ValueProvider loaderProvider;
    public final ValueProvider wrappedLoaderProvider;
    public final ValueProvider loadCallbackProvider;
    public final ValueProvider adLoaderProvider;
    public final ValueProvider loadListenerProvider;
    public final ValueProvider listenerSetProvider;
    public final ValueProvider eventBusProvider;
    public final ValueProvider busListenerProvider;
    public final ValueProvider trackerProvider;
    public final ValueProvider adManagerProvider;
    public final ValueProvider requestProvider;
    public final ValueProvider responseProvider;
    public final ValueProvider responseListenerProvider;
    public final ValueProvider clickListenerProvider;
    public final ValueProvider impressionListenerProvider;
    public final ValueProvider impressionSetProvider;
    public final ValueProvider adStateProvider;
    public final ValueProvider reporterProvider;
    public final ValueProvider listenerRegistryProvider;
    /**
     * Depends on listenerRegistryProvider and feeds the store listeners in the snapshot, status,
     * session and pin sets, as well as the settings lookup in createAdController.
     */
    public final ValueProvider activeStore;
    public final ValueProvider keyStore;
    public final ValueProvider snapshotProvider;
    public final ValueProvider pathResolver;
    public final ValueProvider headerFilter;
    public final ValueProvider storageConfig;
    public final ValueProvider queryBuilder;
    public final ValueProvider sorter;
    public final ValueProvider metricCollector;
    public final ValueProvider rawStore;
    public final ValueProvider cookieJar;
    public final ValueProvider ruleEngine;
    public final ValueProvider storeFactory;
    public final ValueProvider tokenCodec;
    public final ValueProvider stateMachine;
    public final ValueProvider cacheReader;
    public final ValueProvider authorizer;
    public final ValueProvider cacheWriter;
    public final ValueProvider statusProvider;
    public final ValueProvider bundleLoader;
    public final ValueProvider tagReader;
    public final ValueProvider pageMapper;
    public final ValueProvider sessionSource;
    public final ValueProvider dispatchProvider;
    public final ValueProvider routeBuilder;
    public final ValueProvider cacheLookup;
    public final ValueProvider refresher;
    public final ValueProvider validator;
    public final ValueProvider linkResolver;
    public final ValueProvider pinStore;
    public final ValueProvider spanFactory;
    public final ValueProvider retryQueue;
    public final ValueProvider hashRegistry;
    public final ValueProvider resultSink;
    public final ValueProvider renderer;

    /**
     * Parameter names differ from their types: appModule2 is the NetModule, appComponent the
     * SessionContext and applicationContainerComponent the AdSettings. Order matters throughout,
     * because a final field read in a constructor before its assignment is still null, and a
     * factory given it would keep that null.
     */
    public AppComponent2(AppModule appModule, NetModule appModule2, session.SessionContext appComponent, AdSettings applicationContainerComponent) {
        this.appModule = appModule;
        this.netModule = appModule2;
        this.eventSink = new compose.ComposerSetters();
        FutureUtil futures = new FutureUtil();
        this.contextHolder = appComponent;
        this.settings = applicationContainerComponent;
        this.busRegistry = new BusRegistry();
        new util.Counter(0);
        // Built before every provider because the client, config and loader factories, and many
        // later ones, take it directly rather than through a provider.
        this.requestModule = new RequestModule(appComponent);
        this.clientProvider = SingletonProvider.of(new ClientFactory(appModule2.contextProvider, this.requestModule, appModule.clock, 0));
        this.eventListenerProvider = SingletonProvider.of(new PairFactory(this.eventSink, this.clientProvider));
        this.executorProvider = SingletonProvider.of(new ExecutorBinding(1, appModule.executorSource));
        this.adConfigProvider = SingletonProvider.of(new ConfigFactory(this.requestModule, 0));
        TimeSource timeSource = appModule.timeSource;
        NetworkFactory networkFactory = appModule2.networkFactory;
        // Needs adConfigProvider, so that field is assigned first; loaderProvider then feeds
        // wrappedLoaderProvider and loadCallbackProvider.
        this.loaderProvider = SingletonProvider.of(new LoaderFactory(this.requestModule, timeSource, this.adConfigProvider, networkFactory, 0));
        this.wrappedLoaderProvider = SingletonProvider.of(new PairFactory(appModule.contextFactory, this.loaderProvider, 0));
        CallbackFactory callbackFactory = shared.Factories.CALLBACK;
        this.loadCallbackProvider = SingletonProvider.of(new CallbackBinding(this.loaderProvider, this.executorProvider, callbackFactory, 0));
        // Combines the executor binding, wrapped loader and load callback assigned above;
        // loadListenerProvider, adStateProvider, stateMachine, linkResolver and resultSink reuse
        // this one provider.
        this.adLoaderProvider = SingletonProvider.of(new AdLoaderFactory(this.executorProvider, this.wrappedLoaderProvider, appModule.scheduler, this.loadCallbackProvider, appModule.handlerSource, 0));
        // One executor factory instance is shared by the load, manager, response, path, query,
        // state, link, cache-writer and session factories below.
        ExecutorFactory executorFactory = core.BackgroundTasks.EXECUTOR;
        this.loadListenerProvider = SingletonProvider.of(new LoadListenerFactory(this.adLoaderProvider, executorFactory, this.adConfigProvider, 0));
        // This single ReporterFactory reaches three consumers: the wrapper inside listenerFactory,
        // AdManagerFactory and ReportingFactory.
        ReporterFactory reporterFactory = new ReporterFactory(applicationContainerComponent);
        ReporterWrapper reporterWrapper = new ReporterWrapper(reporterFactory);
        ListenerFactory listenerFactory = new ListenerFactory(futures, reporterWrapper, 2);
        int defaultSize = SetProvider.DEFAULT_SIZE;
        // Each SetProvider takes two lists presized to exactly the number of adds that follow,
        // here two and three. The adds are interleaved, yet each list keeps its own order, so
        // listenerItems ends as eventListenerProvider then listenerFactory.
        List listenerItems = util.CollectionUtil.presizedList(2);
        List listenerCollections = util.CollectionUtil.presizedList(3);
        listenerCollections.add(appModule2.loadListener);
        listenerCollections.add(appModule2.loadErrorListener);
        listenerItems.add(this.eventListenerProvider);
        listenerCollections.add(this.loadListenerProvider);
        listenerItems.add(listenerFactory);
        SetProvider listenerSet = new SetProvider(listenerItems, listenerCollections);
        // Read by dispatchProvider and by createAdController, which casts the value to ListenerSet
        // for the LoaderConfig.
        this.listenerSetProvider = SingletonProvider.of(new ConfigFactory(listenerSet, 1));
        // The single event-channel provider: the bus, click, impression, header, metric, token and
        // bundle factories take it, and createAdController passes its value to LoaderConfig.
        this.eventBusProvider = SingletonProvider.of(EventChannelFactory.INSTANCE);
        this.busListenerProvider = SingletonProvider.of(new BusListenerFactory(this.eventBusProvider, appModule.scheduler, 0));
        // Both read the session context; sessionInfoFactory goes to the ad manager, request and
        // response factories, sessionIdFactory only to the tracker.
        SessionInfoFactory sessionInfoFactory = new SessionInfoFactory(appComponent);
        SessionIdFactory sessionIdFactory = new SessionIdFactory(appComponent);
        this.trackerProvider = SingletonProvider.of(new TrackerFactory(appModule.trackerSource, appModule.metricSource, this.requestModule, sessionIdFactory, appModule2.identity));
        SettingsBinding settingsBinding = new SettingsBinding(2, applicationContainerComponent);
        // Needs trackerProvider and settingsBinding from just above; managerBinding,
        // managerListener, managerPair, managerHandler and managerCallback each pair this provider
        // with executorFactory.
        this.adManagerProvider = SingletonProvider.of(new AdManagerFactory(appModule.contextFactory, appModule.scheduler, appModule.configSource, sessionInfoFactory, this.requestModule, appModule2.cookies, this.trackerProvider, settingsBinding, reporterFactory, appModule.adSource, appModule2.downloader, appModule.config, appModule2.identity));
        ManagerBinding managerBinding = new ManagerBinding(this.adManagerProvider, executorFactory, 1);
        this.requestProvider = SingletonProvider.of(new RequestFactory(appModule.contextFactory, appModule.requestSource, appModule.logSource, sessionInfoFactory, this.requestModule, appModule.trackerSource));
        this.responseProvider = SingletonProvider.of(new ResponseFactory(appModule.contextFactory, appModule.requestSource, sessionInfoFactory, this.requestModule, appModule.trackerSource, appModule.networkSource, appModule2.monitor));
        // This listener, pathResolver and cacheWriter take the request and response providers
        // together with executorFactory, while pageMapper takes the pair without it.
        this.responseListenerProvider = SingletonProvider.of(new ResponseListenerFactory(this.requestProvider, executorFactory, this.responseProvider, 2));
        this.clickListenerProvider = SingletonProvider.of(new ClickListenerFactory(this.eventBusProvider, appModule.scheduler, 0));
        this.impressionListenerProvider = SingletonProvider.of(new ImpressionListenerFactory(this.eventBusProvider, appModule.scheduler, 0));
        List impressionItems = util.CollectionUtil.presizedList(1);
        List impressionCollections = util.CollectionUtil.presizedList(1);
        impressionCollections.add(appModule2.impressionListener);
        impressionItems.add(this.impressionListenerProvider);
        SetProvider impressionSet = new SetProvider(impressionItems, impressionCollections);
        this.impressionSetProvider = SingletonProvider.of(new PairFactory(impressionSet, this.requestModule, 2));
        // ManagerListenerFactory is used twice, with 0 around the impression set and with 1 around
        // the ad manager; neither instance is wrapped in SingletonProvider.of, and both go
        // straight into the registry set.
        ManagerListenerFactory impressionListener = new ManagerListenerFactory(this.impressionSetProvider, executorFactory, 0);
        ManagerListenerFactory managerListener = new ManagerListenerFactory(this.adManagerProvider, executorFactory, 1);
        this.adStateProvider = SingletonProvider.of(new AdStateFactory(this.adLoaderProvider, this.adConfigProvider));
        this.reporterProvider = SingletonProvider.of(new ReportingFactory(appModule.contextFactory, reporterFactory, this.requestModule, appModule.timeSource, appModule2.configFactory));
        ReporterListenerFactory reporterListener = new ReporterListenerFactory(applicationContainerComponent, this.reporterProvider, 2);
        // Presized to seven and three, matching the adds below. The first list gets two net-module
        // click providers plus the response, click, impression, manager and reporter entries; the
        // second gets two net-module ones plus adStateProvider.
        List registryItems = util.CollectionUtil.presizedList(7);
        List registryCollections = util.CollectionUtil.presizedList(3);
        registryItems.add(appModule2.clickListener);
        registryItems.add(appModule2.clickTracker);
        registryCollections.add(appModule2.clickHandler);
        registryCollections.add(appModule2.clickLogger);
        registryItems.add(this.responseListenerProvider);
        registryItems.add(this.clickListenerProvider);
        registryItems.add(impressionListener);
        registryItems.add(managerListener);
        registryCollections.add(this.adStateProvider);
        registryItems.add(reporterListener);
        SetProvider registrySet = new SetProvider(registryItems, registryCollections);
        this.listenerRegistryProvider = SingletonProvider.of(new RegistryFactory(1, registrySet));
        // Takes listenerRegistryProvider, so the registry set must be complete first; activeStore
        // must in turn precede every store listener built from it below.
        this.activeStore = SingletonProvider.of(new ActiveStoreFactory(this.listenerRegistryProvider, this.requestModule, appModule.configSource, executorFactory, 0));
        StoreListenerFactory storeListener = new StoreListenerFactory(applicationContainerComponent, this.activeStore, 4);
        KeyFactory keyFactory = new KeyFactory(appModule.contextFactory, appModule2.errorFactory);
        this.keyStore = SingletonProvider.of(new KeyRegistryFactory(keyFactory, appModule.contextFactory, appModule.keySource, new SettingsKeyFactory(applicationContainerComponent), appModule2.configFactory));
        KeyListenerFactory keyListener = new KeyListenerFactory(applicationContainerComponent, this.keyStore, 1);
        // Five and three entries: net-module snapshot providers, busListenerProvider,
        // managerBinding and keyListener in the first list, and two net-module ones with the
        // active-store listener in the second.
        List snapshotItems = util.CollectionUtil.presizedList(5);
        List snapshotCollections = util.CollectionUtil.presizedList(3);
        snapshotItems.add(appModule2.snapshotListener);
        snapshotCollections.add(appModule2.snapshotHandler);
        snapshotCollections.add(appModule2.snapshotLogger);
        snapshotItems.add(appModule2.snapshotTracker);
        snapshotItems.add(this.busListenerProvider);
        snapshotItems.add(managerBinding);
        snapshotCollections.add(storeListener);
        snapshotItems.add(keyListener);
        SetProvider snapshotSet = new SetProvider(snapshotItems, snapshotCollections);
        // Read afterwards by storeFactory, refresher, resultSink, renderer, getSnapshot and
        // createRenderConfig; through storeListener it depends on activeStore, and so on the
        // listener registry.
        this.snapshotProvider = SingletonProvider.of(new SnapshotFactory(snapshotSet, 0));
        this.pathResolver = SingletonProvider.of(new PathFactory(this.requestProvider, executorFactory, this.responseProvider, 2));
        this.headerFilter = SingletonProvider.of(new HeaderFactory(this.eventBusProvider, appModule.scheduler, 0));
        PairFactory managerPair = new PairFactory(this.adManagerProvider, executorFactory, 1);
        List storageItems = util.CollectionUtil.presizedList(5);
        List storageCollections = util.CollectionUtil.presizedList(2);
        storageItems.add(appModule2.storageListener);
        storageItems.add(appModule2.storageTracker);
        storageCollections.add(appModule2.storageHandler);
        storageCollections.add(appModule2.storageLogger);
        storageItems.add(this.pathResolver);
        storageItems.add(this.headerFilter);
        storageItems.add(managerPair);
        // This field, rawStore, cacheReader and statusProvider come from
        // androidx.fragment.app.z0_2.a with an int and a SetProvider, not from
        // SingletonProvider.of.
        this.storageConfig = androidx.fragment.app.z0_2.a(1, new SetProvider(storageItems, storageCollections));
        this.queryBuilder = SingletonProvider.of(new PairFactory(this.requestModule, appModule.metricSource, 3));
        QueryListenerFactory queryListener = new QueryListenerFactory(this.queryBuilder, executorFactory, 0);
        List sorterItems = util.CollectionUtil.presizedList(1);
        List sorterCollections = util.CollectionUtil.presizedList(1);
        sorterCollections.add(appModule2.sorterListener);
        sorterItems.add(queryListener);
        SetProvider sorterSet = new SetProvider(sorterItems, sorterCollections);
        this.sorter = SingletonProvider.of(new SorterFactory(sorterSet, 1));
        // Same class as queryListener above, but built from the event bus, the scheduler and 1
        // instead of queryBuilder, executorFactory and 0.
        this.metricCollector = SingletonProvider.of(new QueryListenerFactory(this.eventBusProvider, appModule.scheduler, 1));
        List metricItems = util.CollectionUtil.presizedList(1);
        List metricCollections = util.CollectionUtil.presizedList(1);
        metricCollections.add(appModule2.metricListener);
        metricItems.add(this.metricCollector);
        this.rawStore = androidx.fragment.app.z0_2.a(4, new SetProvider(metricItems, metricCollections));
        // Built from eventSink and clientProvider, the same pair PairFactory received for
        // eventListenerProvider; the rule set below takes it.
        this.cookieJar = SingletonProvider.of(new ManagerBinding(this.eventSink, this.clientProvider));
        ManagerHandlerFactory managerHandler = new ManagerHandlerFactory(this.adManagerProvider, executorFactory, 1);
        ReportingListenerFactory reportingListener = new ReportingListenerFactory(applicationContainerComponent, this.reporterProvider, 1);
        ValueProvider contextSource = appModule2.contextProvider;
        TimeSource clientTimeSource = appModule.timeSource;
        ClientListenerFactory clientListener = new ClientListenerFactory(applicationContainerComponent, contextSource, clientTimeSource, this.requestModule, appModule2.errorFactory, 1);
        // Eight and three entries: four net-module rule providers plus cookieJar, managerHandler,
        // reportingListener and clientListener in the first list, and three net-module ones in the
        // second.
        List ruleItems = util.CollectionUtil.presizedList(8);
        List ruleCollections = util.CollectionUtil.presizedList(3);
        ruleItems.add(appModule2.ruleListener);
        ruleItems.add(appModule2.ruleTracker);
        ruleItems.add(appModule2.ruleLogger);
        ruleCollections.add(appModule2.ruleHandler);
        ruleCollections.add(appModule2.ruleMonitor);
        ruleCollections.add(appModule2.ruleObserver);
        ruleItems.add(appModule2.ruleCallback);
        ruleItems.add(this.cookieJar);
        ruleItems.add(managerHandler);
        ruleItems.add(reportingListener);
        ruleItems.add(clientListener);
        SetProvider ruleSet = new SetProvider(ruleItems, ruleCollections);
        this.ruleEngine = SingletonProvider.of(new RuleEngineFactory(ruleSet, 0));
        // Depends on snapshotProvider, so it follows the snapshot set; it feeds
        // storeFactoryListener in the cache set and the StoreFactory handed to AdController.
        this.storeFactory = SingletonProvider.of(new StoreBinding(1, this.snapshotProvider));
        StoreListenerFactory storeFactoryListener = new StoreListenerFactory(this.eventSink, this.storeFactory, 3);
        this.tokenCodec = SingletonProvider.of(new TokenFactory(this.eventBusProvider, appModule.scheduler, 0));
        this.stateMachine = SingletonProvider.of(new StateFactory(this.adLoaderProvider, executorFactory, this.adConfigProvider, 0));
        ReportingHandlerFactory reportingHandler = new ReportingHandlerFactory(applicationContainerComponent, this.reporterProvider, 2);
        List cacheItems = util.CollectionUtil.presizedList(3);
        List cacheCollections = util.CollectionUtil.presizedList(2);
        cacheCollections.add(appModule2.cacheListener);
        cacheItems.add(storeFactoryListener);
        cacheItems.add(this.tokenCodec);
        cacheCollections.add(this.stateMachine);
        cacheItems.add(reportingHandler);
        // Assigned before cacheLookup, resultSink and renderer, which take it. The cache set
        // combines the store-factory listener, tokenCodec and reportingHandler with the net-module
        // cache listener and stateMachine.
        this.cacheReader = androidx.fragment.app.z0_2.a(2, new SetProvider(cacheItems, cacheCollections));
        // Presize 0 with no adds leaves the first list empty, so the authorizer set holds only the
        // net-module auth listener.
        List authItems = util.CollectionUtil.presizedList(0);
        List authCollections = util.CollectionUtil.presizedList(1);
        authCollections.add(appModule2.authListener);
        SetProvider authSet = new SetProvider(authItems, authCollections);
        this.authorizer = SingletonProvider.of(new AuthorizerFactory(authSet));
        this.cacheWriter = SingletonProvider.of(new CacheWriterFactory(this.requestProvider, executorFactory, this.responseProvider, 0));
        StatusListenerFactory statusListener = new StatusListenerFactory(applicationContainerComponent, this.activeStore, 0);
        List statusItems = util.CollectionUtil.presizedList(1);
        List statusCollections = util.CollectionUtil.presizedList(1);
        statusItems.add(this.cacheWriter);
        statusCollections.add(statusListener);
        this.statusProvider = androidx.fragment.app.z0_2.a(3, new SetProvider(statusItems, statusCollections));
        this.bundleLoader = SingletonProvider.of(new BundleFactory(this.eventBusProvider, appModule.scheduler, 0));
        ManagerCallbackFactory managerCallback = new ManagerCallbackFactory(this.adManagerProvider, executorFactory, 0);
        StoreHandlerFactory storeHandler = new StoreHandlerFactory(applicationContainerComponent, this.activeStore);
        this.tagReader = SingletonProvider.of(new ImpressionListenerFactory(appModule.contextFactory, appModule2.identity, 4));
        ListenerFactory tagListener = new ListenerFactory(applicationContainerComponent, this.tagReader, 0);
        List sessionItems = util.CollectionUtil.presizedList(3);
        List sessionCollections = util.CollectionUtil.presizedList(2);
        sessionCollections.add(appModule2.sessionListener);
        sessionItems.add(this.bundleLoader);
        sessionItems.add(managerCallback);
        sessionCollections.add(storeHandler);
        sessionItems.add(tagListener);
        SetProvider sessionSet = new SetProvider(sessionItems, sessionCollections);
        // The session set reaches SessionFactory only through this SessionListenerSet, alongside
        // the page set built next.
        SessionListenerSet sessionListeners = new SessionListenerSet(sessionSet);
        this.pageMapper = SingletonProvider.of(new PageMapperFactory(this.requestProvider, this.responseProvider));
        List pageItems = util.CollectionUtil.presizedList(1);
        // SetHelper.addAndCreate receives pageItems twice, along with pageMapper and a fresh empty
        // list; the returned SetProvider becomes the page set.
        SetProvider pageSet = builders.SetHelper.addAndCreate(pageItems, this.pageMapper, pageItems, util.CollectionUtil.presizedList(0));
        this.sessionSource = SingletonProvider.of(new SessionFactory(sessionListeners, pageSet, executorFactory, appModule.configSource, 2));
        this.dispatchProvider = SingletonProvider.of(new RegistryFactory(3, this.listenerSetProvider));
        // With kind 2, ProviderSupplier.get() returns a one-element set pairing dispatchProvider's
        // value, cast to DispatchListener, with TaskExecutors.BACKGROUND; that set is the route
        // set's only second-list entry.
        ProviderSupplier dispatchSupplier = new ProviderSupplier(2, this.dispatchProvider);
        HeaderFactory tagHandler = new HeaderFactory(applicationContainerComponent, this.tagReader);
        List routeItems = util.CollectionUtil.presizedList(1);
        List routeCollections = util.CollectionUtil.presizedList(1);
        routeCollections.add(dispatchSupplier);
        routeItems.add(tagHandler);
        SetProvider routeSet = new SetProvider(routeItems, routeCollections);
        this.routeBuilder = SingletonProvider.of(new RouteFactory(2, routeSet));
        // Needs both cacheReader and routeBuilder, so it comes after the route set.
        this.cacheLookup = SingletonProvider.of(new ManagerBinding(this.cacheReader, this.routeBuilder, 2));
        this.refresher = SingletonProvider.of(new RefresherFactory(this.snapshotProvider, this.requestModule, 2));
        RefreshListenerFactory refreshListener = new RefreshListenerFactory(applicationContainerComponent, this.refresher, 2);
        List validatorItems = util.CollectionUtil.presizedList(1);
        List validatorCollections = util.CollectionUtil.presizedList(0);
        validatorItems.add(refreshListener);
        SetProvider validatorSet = new SetProvider(validatorItems, validatorCollections);
        // The validator set has refreshListener as its only entry and an empty second list; that
        // listener reaches the snapshot through refresher.
        this.validator = SingletonProvider.of(new StoreBinding(2, validatorSet));
        this.linkResolver = SingletonProvider.of(new LinkFactory(this.adLoaderProvider, executorFactory, this.adConfigProvider, 0));
        StoreCallbackFactory storeCallback = new StoreCallbackFactory(applicationContainerComponent, this.activeStore, 4);
        // Empty first list; the second holds the net-module pin listener, linkResolver and
        // storeCallback, matching its presize of three.
        List pinItems = util.CollectionUtil.presizedList(0);
        List pinCollections = util.CollectionUtil.presizedList(3);
        pinCollections.add(appModule2.pinListener);
        pinCollections.add(this.linkResolver);
        pinCollections.add(storeCallback);
        SetProvider pinSet = new SetProvider(pinItems, pinCollections);
        this.pinStore = SingletonProvider.of(new PathFactory(appModule2.contextProvider, pinSet, this.requestModule, 3));
        this.spanFactory = SingletonProvider.of(new SpanProviderFactory(appModule2.contextProvider, appModule.timeSource, this.requestModule, appModule.timeouts));
        // spanFactory precedes retryQueue, and both precede resultSink, which takes each of them.
        this.retryQueue = SingletonProvider.of(new RetryQueueFactory(this.busRegistry, appModule2.contextProvider, this.spanFactory));
        HashListenerFactory hashListener = new HashListenerFactory(applicationContainerComponent, appModule.scheduler);
        List hashItems = util.CollectionUtil.presizedList(1);
        List hashCollections = util.CollectionUtil.presizedList(1);
        hashCollections.add(appModule2.hashListener);
        hashItems.add(hashListener);
        SetProvider hashListenerSet = new SetProvider(hashItems, hashCollections);
        // With kind 1, ProviderSupplier.get() wraps hashListenerSet.get() in a new
        // ListenerCollection.
        this.hashRegistry = SingletonProvider.of(new ProviderSupplier(1, hashListenerSet));
        // Takes seventeen arguments from both modules and this graph, including storageConfig,
        // cacheReader, pinStore, retryQueue and hashRegistry, so it comes after all of them.
        this.resultSink = SingletonProvider.of(new ResultSinkFactory(this.storageConfig, this.snapshotProvider, appModule2.viewRegistry, this.cacheReader, appModule2.outputStore, appModule.scheduler, this.pinStore, this.adLoaderProvider, this.retryQueue, this.spanFactory, appModule.adSource, this.hashRegistry, appModule.trackerSource, appModule.metricSource, appModule.logSource, appModule.networkSource, this.rawStore));
        // Its eleven arguments match, in order, the values createRenderConfig passes to
        // RenderConfig.
        this.renderer = SingletonProvider.of(new RendererFactory(this.storageConfig, this.rawStore, this.listenerRegistryProvider, this.snapshotProvider, this.ruleEngine, this.sessionSource, appModule2.outputStore, this.authorizer, this.cacheReader, this.validator, this.statusProvider));
    }

    /**
     * Each getter casts its provider's value; a value of another type fails here with
     * ClassCastException.
     */
    public final CacheReader getCacheReader() {
        return (CacheReader) this.cacheReader.get();
    }

    public final ListenerSet getListenerSet() {
        return (ListenerSet) this.listenerSetProvider.get();
    }

    public final Snapshot getSnapshot() {
        return (Snapshot) this.snapshotProvider.get();
    }

    public final Renderer getRenderer() {
        return (Renderer) this.renderer.get();
    }

    /**
     * Unlike getRenderer, builds a new RenderConfig on every call, reading the same eleven
     * providers in the same order that RendererFactory received; outputStore comes from netModule.
     */
    public final RenderConfig createRenderConfig() {
        return new RenderConfig((StorageConfig) this.storageConfig.get(), (RawStore) this.rawStore.get(), (ListenerRegistry) this.listenerRegistryProvider.get(), (Snapshot) this.snapshotProvider.get(), (RuleEngine) this.ruleEngine.get(), (SessionSource) this.sessionSource.get(), (OutputStore) this.netModule.outputStore.get(), (Authorizer) this.authorizer.get(), (CacheReader) this.cacheReader.get(), (RequestValidator) this.validator.get(), (StatusSource) this.statusProvider.get());
    }

    @Override
    public final StorageConfig getStorageConfig() {
        return (StorageConfig) this.storageConfig.get();
    }

    @Override
    public final ListenerRegistry getListenerRegistry() {
        return (ListenerRegistry) this.listenerRegistryProvider.get();
    }

    @Override
    public final RequestValidator getValidator() {
        return (RequestValidator) this.validator.get();
    }

    @Override
    public final CacheLookup getCacheLookup() {
        return (CacheLookup) this.cacheLookup.get();
    }

    /**
     * Builds a new controller per call from three parts: a LoaderConfig of session values,
     * providers and listener groups; a ListenerBundle tied to the active store; and values taken
     * from the settings and both modules.
     */
    @Override
    public final AdController createAdController() {
        // Each value read from contextHolder passes through Checks.notNull before it is used.
        RequestInfo requestInfo = (RequestInfo) this.contextHolder.requestInfo;
        Checks.notNull(requestInfo);
        AdUnit adUnit = (AdUnit) this.contextHolder.adUnit;
        Checks.notNull(adUnit);
        ListenerSet listenerSet = (ListenerSet) this.listenerSetProvider.get();
        RuleEngine engine = (RuleEngine) this.ruleEngine.get();
        LoaderOptions loaderOptions = this.netModule.configuration.loaderOptions;
        // The ad unit is read again here for the metadata, and once more for the controller
        // itself, with each read checked separately.
        AdUnit metadataAdUnit = (AdUnit) this.contextHolder.adUnit;
        Checks.notNull(metadataAdUnit);
        String adUnitId = (String) this.contextHolder.adUnitId;
        EventLogger eventLogger = (EventLogger) this.netModule.eventLogger.get();
        RequestDetails details = this.contextHolder.requestDetails();
        String sdkVersion = (String) this.netModule.sdkVersion.get();
        RequestMetadata metadata = new RequestMetadata(metadataAdUnit, adUnitId, eventLogger, details, sdkVersion);
        EventChannel eventChannel = (EventChannel) this.eventBusProvider.get();
        int capacity = FrozenSet.CAPACITY;
        // The listener group holds the configuration's base listeners plus one entry that pairs
        // the error reporter with TaskExecutors.MAIN.
        FrozenSetBuilder listenerBuilder = new FrozenSetBuilder(2);
        listenerBuilder.addAll(this.netModule.configuration.baseListeners);
        ErrorReporter errorReporter = (ErrorReporter) this.netModule.errorReporter.get();
        TaskExecutor mainExecutor = TaskExecutors.MAIN;
        Checks.notNull(mainExecutor);
        listenerBuilder.add(new ListenerEntry(errorReporter, mainExecutor));
        FrozenSet listeners = listenerBuilder.build();
        ListenerGroup listenerGroup = new ListenerGroup(listeners);
        LoaderConfig loaderConfig = new LoaderConfig(requestInfo, adUnit, listenerSet, engine, loaderOptions, metadata, eventChannel, listenerGroup);
        Context context = (Context) this.netModule.contextProvider.get();
        BaseSettings baseSettings = this.settings;
        // Handler and reporter are read from the settings object on each call rather than being
        // cached in fields.
        EventHandler handler = baseSettings.handler;
        Reporter reporter = baseSettings.reporter;
        Checks.notNull(reporter);
        // The bundle adds the settings' listeners for the current active store, then the key
        // registry and the tag reader, both paired with TaskExecutors.BACKGROUND.
        FrozenSetBuilder bundleBuilder = new FrozenSetBuilder(3);
        Set activeListeners = this.settings.listenersFor((ActiveStore) this.activeStore.get());
        Checks.notNull(activeListeners);
        bundleBuilder.addAll(activeListeners);
        KeyRegistry keyRegistry = (KeyRegistry) this.keyStore.get();
        TaskExecutor backgroundExecutor = TaskExecutors.BACKGROUND;
        bundleBuilder.add(new ListenerEntry(keyRegistry, backgroundExecutor));
        TagReader tags = (TagReader) this.tagReader.get();
        bundleBuilder.add(new ListenerEntry(tags, backgroundExecutor));
        FrozenSet bundleListeners = bundleBuilder.build();
        ListenerBundle bundle = new ListenerBundle(bundleListeners);
        SessionSource session = (SessionSource) this.sessionSource.get();
        ViewRegistry viewRegistry = (ViewRegistry) this.netModule.viewRegistry.get();
        StoreFactory stores = (StoreFactory) this.storeFactory.get();
        AdUnit controllerAdUnit = (AdUnit) this.contextHolder.adUnit;
        Checks.notNull(controllerAdUnit);
        AdOptions adOptions = (AdOptions) this.appModule.adOptions.get();
        LifecycleInfo lifecycle = (LifecycleInfo) this.netModule.lifecycle.get();
        return new AdController(loaderConfig, context, handler, reporter, bundle, session, viewRegistry, stores, controllerAdUnit, adOptions, lifecycle);
    }

    @Override
    public final ResultSink getResultSink() {
        return (ResultSink) this.resultSink.get();
    }
}
