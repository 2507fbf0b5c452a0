/*
 * Assembles the object graph for one load request and exposes its coordinator, renderer,
 * controller and LoadRequest. The constructor builds providers from a parent AppComponent, a
 * RequestModule, the RequestArgs, a ServiceBundle and a LoadConfig. It hands earlier providers to
 * the factories of later ones, so statement order follows dependency order. Contributor sets for
 * registry, start, ready, display, click, close, error, pause, resume, sync, load, content, exit
 * and sink roles mix module-supplied contributors, where the module has them, with providers built
 * here. Load state, loader, the local and remote sources, session, service connection and
 * placement tracker are each passed as one provider object to several factories, so all their
 * users share it.
 */
package app.audio;

import android.content.Context;

import binding.DeferredBinding;
import collect.Counter;
import collect.ListFactory;
import platform.PlatformFactories;
import request.RequestArgs;
import runtime.RuntimeFactories;
import shared.Singletons;
import wiring.SetWiring;

import java.util.List;
import java.util.Set;

/**
 * getCoordinator, createLoadRequest and getController override supertype methods; getRenderer is
 * an extra public accessor with no override.
 */
public final class AppComponent3 extends RequestComponentBase {
    public final ServiceBundle services;
    public final LoadConfig config;
    public final RequestModule module;
    /**
     * Created before any factory and passed to the linked settings, the settings binding and the
     * ready-observer binding, so all three work on the same DeferredBinding instance.
     */
    public final DeferredBinding composerSetters;
    public final AppComponent parent;
    public final ArgsProvider argsProvider;
    public final RequestArgs args;
    /**
     * Built in the constructor and used only by the render dispatcher factory.
     */
    public final EventDispatcher dispatcher;
    public final ValueProvider settings;
    public final ValueProvider linkedSettings;
    public final ValueProvider preferenceReader;
    /**
     * Composite over argsProvider, read by the task, reporter, monitor bridge and monitor listener
     * factories.
     */
    public final ValueProvider argsComposite;
    public final ValueProvider tasks;
    public final ValueProvider linkedTasks;
    public final ValueProvider tracker;
    /**
     * Shared by the reporter, monitor bridge and monitor listener factories and by the renderer.
     */
    public final ValueProvider monitor;
    public final ValueProvider reporter;
    public final ValueProvider listenerRegistry;
    /**
     * Comes from one shared factory in SharedFactories. Seven listener, observer, watcher, handler
     * and pause factories below read it with the parent executor, and createLoadRequest passes its
     * value into RequestParams.
     */
    public final ValueProvider loadState;
    public final ValueProvider stateListener;
    public final ValueProvider requestBuilder;
    /**
     * Consumed by five derived factories (bound, scheduled, linked, error and listener variants),
     * each of which is also given executorFactory.
     */
    public final ValueProvider loader;
    /**
     * localSource and remoteSource are always passed as a pair, to the merged, dual-input, sync
     * and source-listener factories.
     */
    public final ValueProvider localSource;
    public final ValueProvider remoteSource;
    public final ValueProvider mergedSource;
    public final ValueProvider stateObserver;
    public final ValueProvider stateWatcher;
    public final ValueProvider watcherLink;
    public final ValueProvider monitorBridge;
    /**
     * Read by the connection binding, connection error and connection pause factories, each
     * together with the ServiceBundle.
     */
    public final ValueProvider serviceConnection;
    public final ValueProvider coordinator;
    /**
     * Shared by the session binding, sync, listener and content factories; createLoadRequest also
     * asks the ServiceBundle for the tasks of its current value.
     */
    public final ValueProvider session;
    public final ValueProvider preloader;
    public final ValueProvider readyNotifier;
    public final ValueProvider sourcePair;
    public final ValueProvider stateHandler;
    public final ValueProvider displayListenerSet;
    public final ValueProvider deviceLink;
    public final ValueProvider clickListenerSet;
    public final ValueProvider closeStateListener;
    public final ValueProvider closeListenerSet;
    public final ValueProvider settingsBinding;
    public final ValueProvider errorNotifier;
    public final ValueProvider readyObserver;
    public final ValueProvider pauseState;
    public final ValueProvider pauseListenerSet;
    public final ValueProvider resumeNotifier;
    public final ValueProvider sourceSync;
    public final ValueProvider syncListenerSet;
    public final ValueProvider loadStateListener;
    /**
     * Read by the tracker listener and tracker handler factories, and its value is added to the
     * end tasks of every LoadRequest.
     */
    public final ValueProvider placementTracker;
    public final ValueProvider sourceListener;
    public final ValueProvider delivery;
    public final ValueProvider monitorListener;
    public final ValueProvider contentState;
    public final ValueProvider renderContext;
    public final ValueProvider renderDispatcher;
    public final ValueProvider exitListenerSet;
    public final ValueProvider renderer;
    public final ValueProvider registryHandler;
    public final ValueProvider sinkSet;
    /**
     * Combines the pause contributor set with the sink set; getController returns its value.
     */
    public final ValueProvider controller;

    /**
     * Statements run in dependency order, because in Java a final field read before its assignment
     * is still null. A factory must therefore only receive providers assigned above it.
     */
    public AppComponent3(AppComponent parent, RequestModule module, RequestArgs args, ServiceBundle services, LoadConfig config) {
        this.parent = parent;
        this.module = module;
        this.composerSetters = new DeferredBinding();
        this.args = args;
        this.services = services;
        this.config = config;
        this.dispatcher = new EventDispatcher();
        new Counter(0);
        // Wraps the raw args once; fourteen factories below take this same ArgsProvider.
        this.argsProvider = new ArgsProvider(args);
        // Settings draw on the module's context provider, the args and the parent's settings
        // source, and linkedSettings then joins them to composerSetters.
        this.settings = CachedProvider.wrap(
                new SettingsFactory(module.contextProvider, argsProvider, parent.settingsSource, 0));
        this.linkedSettings = CachedProvider.wrap(new LinkedFactory(composerSetters, settings));
        this.preferenceReader = CachedProvider.wrap(new PreferenceFactory(1, parent.preferences));
        this.argsComposite = CachedProvider.wrap(new CompositeFactory(argsProvider, 0));
        // Task chain: tasks feed linkedTasks and tracker, and monitor needs the preference reader,
        // linked tasks and tracker, so these assignments must stay in this order.
        this.tasks = CachedProvider.wrap(
                new TaskFactory(argsProvider, parent.scheduler, argsComposite, SharedFactories.taskQueue, 0));
        this.linkedTasks = CachedProvider.wrap(new LinkedFactory(parent.appContext, tasks, 0));
        this.tracker = CachedProvider.wrap(
                new TrackerFactory(tasks, preferenceReader, Singletons.aggregator, 0));
        this.monitor = CachedProvider.wrap(
                new MonitorFactory(preferenceReader, linkedTasks, parent.executor, tracker, parent.uiExecutor, 0));
        // Fetched once from RuntimeFactories and reused by the reporter, the loader and source
        // variants, session, delivery and other factories below.
        ExecutorFactory executorFactory = RuntimeFactories.executorFactory;
        this.reporter = CachedProvider.wrap(new ReporterFactory(monitor, executorFactory, argsComposite, 0));

        int defaultSize = SetProvider.DEFAULT_SIZE;
        // Registry contributors are one single (linkedSettings) and three groups (module event
        // listeners, module event observers, reporter); the presized capacities match these
        // counts.
        List registrySingles = ListFactory.presized(1);
        List registryGroups = ListFactory.presized(3);
        registryGroups.add(module.eventListeners);
        registryGroups.add(module.eventObservers);
        registrySingles.add(linkedSettings);
        registryGroups.add(reporter);
        SetProvider registrySet = new SetProvider(registrySingles, registryGroups);
        // The registry is wrapped as a composite here and, at the end, also feeds registryHandler
        // and the sink set; createLoadRequest hands its value to RequestParams.
        this.listenerRegistry = CachedProvider.wrap(new CompositeFactory(registrySet, 1));

        this.loadState = CachedProvider.wrap(SharedFactories.loadStateFactory);
        this.stateListener = CachedProvider.wrap(new StateListenerFactory(loadState, parent.executor, 0));
        // argsInfo and argsConfig are plain factories over args and are not wrapped. argsInfo goes
        // to the loader and both sources, and argsConfig goes only to the request builder.
        ArgsInfoFactory argsInfo = new ArgsInfoFactory(args);
        ArgsConfigFactory argsConfig = new ArgsConfigFactory(args);
        this.requestBuilder = CachedProvider.wrap(
                new RequestBuilderFactory(
                        parent.clientInfo,
                        parent.deviceInfo, argsProvider, argsConfig, module.placement));
        // serviceFactory is used only by the loader; serviceClient is used by the loader and the
        // service connection.
        ServiceFactory serviceFactory = new ServiceFactory(2, services);
        ServiceClientFactory serviceClient = new ServiceClientFactory(services);
        // The loader takes the request builder built just above, so requestBuilder must be
        // assigned first.
        this.loader = CachedProvider.wrap(
                new LoaderFactory(
                        parent.appContext,
                        parent.executor,
                        parent.timeSource,
                        argsInfo,
                        argsProvider,
                        module.loaderOptions,
                        requestBuilder,
                        serviceFactory,
                        serviceClient,
                        parent.sessionInfo,
                        module.loaderFlags,
                        parent.flagSource,
                        module.placement));
        // This loader variant joins the ready contributor set further down.
        BoundFactory boundLoader = new BoundFactory(loader, executorFactory, 1);
        this.localSource = CachedProvider.wrap(
                new LocalSourceFactory(
                        parent.appContext,
                        parent.storage,
                        parent.cacheStore,
                        argsInfo,
                        argsProvider,
                        parent.clientInfo));
        this.remoteSource = CachedProvider.wrap(
                new RemoteSourceFactory(
                        parent.appContext,
                        parent.storage,
                        argsInfo,
                        argsProvider,
                        parent.clientInfo,
                        parent.logger,
                        module.requestOptions));
        this.mergedSource = CachedProvider.wrap(
                new MergedSourceFactory(localSource, executorFactory, remoteSource, 2));
        this.stateObserver = CachedProvider.wrap(new StateObserverFactory(loadState, parent.executor, 0));
        this.stateWatcher = CachedProvider.wrap(new StateWatcherFactory(loadState, parent.executor, 0));

        // Watcher contributors are the module's state watchers as a group and stateWatcher as a
        // single, linked with argsProvider into watcherLink.
        List watcherSingles = ListFactory.presized(1);
        List watcherGroups = ListFactory.presized(1);
        watcherGroups.add(module.stateWatchers);
        watcherSingles.add(stateWatcher);
        SetProvider watcherSet = new SetProvider(watcherSingles, watcherGroups);
        this.watcherLink = CachedProvider.wrap(new LinkedFactory(watcherSet, argsProvider, 2));

        // Both scheduled variants go into the start set, so watcherLink and loader must already be
        // assigned.
        ScheduledFactory scheduledWatcher = new ScheduledFactory(watcherLink, executorFactory, 0);
        ScheduledFactory scheduledLoader = new ScheduledFactory(loader, executorFactory, 1);
        this.monitorBridge = CachedProvider.wrap(new MonitorBridgeFactory(monitor, argsComposite));
        // Clock factory shared by the service connection and the preloader.
        ClockFactory clockFactory = PlatformFactories.clockFactory;
        this.serviceConnection = CachedProvider.wrap(
                new ServiceConnectionFactory(
                        parent.appContext,
                        serviceClient, argsProvider,
                        parent.scheduler,
                        clockFactory));
        ConnectionBindingFactory connectionBinding = new ConnectionBindingFactory(services, serviceConnection, 2);

        // Start contributors are seven singles and three groups, matching the presized capacities.
        // The resulting coordinator is what getCoordinator returns and what the session factory
        // consumes.
        List startSingles = ListFactory.presized(7);
        List startGroups = ListFactory.presized(3);
        startSingles.add(module.startListener);
        startSingles.add(module.startObserver);
        startGroups.add(module.startListeners);
        startGroups.add(module.startObservers);
        startSingles.add(mergedSource);
        startSingles.add(stateObserver);
        startSingles.add(scheduledWatcher);
        startSingles.add(scheduledLoader);
        startGroups.add(monitorBridge);
        startSingles.add(connectionBinding);
        SetProvider startSet = new SetProvider(startSingles, startGroups);
        this.coordinator = CachedProvider.wrap(new HandlerSetFactory(1, startSet));

        // The session depends on coordinator, so the start set must be complete before this point.
        this.session = CachedProvider.wrap(
                new SessionFactory(
                        coordinator, argsProvider,
                        parent.timeSource, executorFactory, 0));
        // sessionBinding joins the ready groups, while content and serviceStatus are inputs only
        // to the preloader.
        BindingFactory sessionBinding = new BindingFactory(services, session, 4);
        ContentFactory content = new ContentFactory(parent.appContext, module.contentOptions);
        ServiceStatusFactory serviceStatus = new ServiceStatusFactory(services);
        this.preloader = CachedProvider.wrap(
                new PreloaderFactory(
                        content, parent.appContext,
                        parent.networkMonitor,
                        serviceStatus,
                        clockFactory));
        PreloaderBindingFactory preloaderBinding = new PreloaderBindingFactory(services, preloader, 1);

        // Ready contributors are four singles (module ready listener, stateListener, boundLoader,
        // preloaderBinding) and three groups; readyNotifier is later read by readyObserver and the
        // renderer.
        List readySingles = ListFactory.presized(4);
        List readyGroups = ListFactory.presized(3);
        readySingles.add(module.readyListener);
        readyGroups.add(module.readyListeners);
        readyGroups.add(module.readyObservers);
        readySingles.add(stateListener);
        readySingles.add(boundLoader);
        readyGroups.add(sessionBinding);
        readySingles.add(preloaderBinding);
        SetProvider readySet = new SetProvider(readySingles, readyGroups);
        this.readyNotifier = CachedProvider.wrap(new ReadyNotifierFactory(readySet, 0));

        this.sourcePair = CachedProvider.wrap(
                new DualInputFactory(localSource, executorFactory, remoteSource, 2));
        this.stateHandler = CachedProvider.wrap(new StateHandlerFactory(loadState, parent.executor, 0));
        LinkedFactory linkedLoader = new LinkedFactory(loader, executorFactory, 1);

        // Display contributors are five singles (module display listener and observer, the source
        // pair, the state handler, the linked loader) plus two module groups; the set feeds the
        // renderer.
        List displaySingles = ListFactory.presized(5);
        List displayGroups = ListFactory.presized(2);
        displaySingles.add(module.displayListener);
        displaySingles.add(module.displayObserver);
        displayGroups.add(module.displayListeners);
        displayGroups.add(module.displayObservers);
        displaySingles.add(sourcePair);
        displaySingles.add(stateHandler);
        displaySingles.add(linkedLoader);
        this.displayListenerSet = androidx.fragment.app.z0_2.a(1, new SetProvider(displaySingles, displayGroups));

        // Click contributors are deviceLink (args plus the parent's device info), bound through a
        // listener factory, alongside the module's click listeners.
        this.deviceLink = CachedProvider.wrap(new LinkedFactory(argsProvider, parent.deviceInfo, 3));
        ListenerBindingFactory deviceListener = new ListenerBindingFactory(deviceLink, executorFactory, 0);
        List clickSingles = ListFactory.presized(1);
        List clickGroups = ListFactory.presized(1);
        clickGroups.add(module.clickListeners);
        clickSingles.add(deviceListener);
        SetProvider clickSet = new SetProvider(clickSingles, clickGroups);
        this.clickListenerSet = CachedProvider.wrap(new CallbackSetFactory(clickSet, 1));

        // Close contributors are a listener bound to loadState with the parent executor plus the
        // module's close listeners; the set goes to the renderer.
        this.closeStateListener = CachedProvider.wrap(
                new ListenerBindingFactory(loadState, parent.executor, 1));
        List closeSingles = ListFactory.presized(1);
        List closeGroups = ListFactory.presized(1);
        closeGroups.add(module.closeListeners);
        closeSingles.add(closeStateListener);
        this.closeListenerSet = androidx.fragment.app.z0_2.a(4, new SetProvider(closeSingles, closeGroups));

        // settingsBinding joins composerSetters with settings and becomes one of the error
        // singles.
        this.settingsBinding = CachedProvider.wrap(new BoundFactory(composerSetters, settings));
        LoaderErrorFactory loaderErrors = new LoaderErrorFactory(loader, executorFactory, 1);
        ConnectionErrorFactory connectionErrors = new ConnectionErrorFactory(services, serviceConnection, 1);
        ContentErrorFactory contentErrors = new ContentErrorFactory(
                services, module.contextProvider, parent.scheduler, argsProvider, module.contentOptions, 1);

        // Error contributors are eight singles (four module entries plus settingsBinding and the
        // loader, connection and content error factories) and three module groups.
        // createLoadRequest passes errorNotifier's value into RequestParams.
        List errorSingles = ListFactory.presized(8);
        List errorGroups = ListFactory.presized(3);
        errorSingles.add(module.errorListener);
        errorSingles.add(module.errorObserver);
        errorSingles.add(module.errorReporter);
        errorGroups.add(module.errorListeners);
        errorGroups.add(module.errorObservers);
        errorGroups.add(module.errorReporters);
        errorSingles.add(module.errorHandler);
        errorSingles.add(settingsBinding);
        errorSingles.add(loaderErrors);
        errorSingles.add(connectionErrors);
        errorSingles.add(contentErrors);
        SetProvider errorSet = new SetProvider(errorSingles, errorGroups);
        this.errorNotifier = CachedProvider.wrap(new ErrorNotifierFactory(errorSet, 0));

        // readyObserver wraps readyNotifier, so it must come after it, and its binding to
        // composerSetters becomes a pause single.
        this.readyObserver = CachedProvider.wrap(new ReadyObserverFactory(1, readyNotifier));
        BindingFactory readyBinding = new BindingFactory(composerSetters, readyObserver, 3);
        this.pauseState = CachedProvider.wrap(new PauseStateFactory(loadState, parent.executor, 0));
        ConnectionPauseFactory connectionPause = new ConnectionPauseFactory(services, serviceConnection, 2);
        // Pause contributors are readyBinding, pauseState and connectionPause as singles plus the
        // module's pause listeners; the set feeds both the renderer and the controller.
        List pauseSingles = ListFactory.presized(3);
        List pauseGroups = ListFactory.presized(1);
        pauseGroups.add(module.pauseListeners);
        pauseSingles.add(readyBinding);
        pauseSingles.add(pauseState);
        pauseSingles.add(connectionPause);
        this.pauseListenerSet = androidx.fragment.app.z0_2.a(2, new SetProvider(pauseSingles, pauseGroups));

        // Resume has no singles, so its singles list is presized to zero and only the module's
        // resume listeners contribute.
        List resumeSingles = ListFactory.presized(0);
        List resumeGroups = ListFactory.presized(1);
        resumeGroups.add(module.resumeListeners);
        SetProvider resumeSet = new SetProvider(resumeSingles, resumeGroups);
        this.resumeNotifier = CachedProvider.wrap(new ResumeNotifierFactory(resumeSet));

        this.sourceSync = CachedProvider.wrap(
                new SourceSyncFactory(localSource, executorFactory, remoteSource, 0));
        SessionSyncFactory sessionSync = new SessionSyncFactory(services, session, 0);
        // Sync contributors are sourceSync as the single and sessionSync as the group, with
        // nothing from the module.
        List syncSingles = ListFactory.presized(1);
        List syncGroups = ListFactory.presized(1);
        syncSingles.add(sourceSync);
        syncGroups.add(sessionSync);
        this.syncListenerSet = androidx.fragment.app.z0_2.a(3, new SetProvider(syncSingles, syncGroups));

        this.loadStateListener = CachedProvider.wrap(
                new LoadStateListenerFactory(loadState, parent.executor, 0));
        LoaderListenerFactory loaderListener = new LoaderListenerFactory(loader, executorFactory, 0);
        SessionListenerFactory sessionListener = new SessionListenerFactory(services, session);
        // placementTracker reuses StateWatcherFactory with a different argument list (app context,
        // module placement, 4) than stateWatcher above.
        this.placementTracker = CachedProvider.wrap(
                new StateWatcherFactory(
                        parent.appContext,
                        module.placement, 4));
        TrackerListenerFactory trackerListener = new TrackerListenerFactory(services, placementTracker, 0);
        // Load contributors are three singles (loadStateListener, loaderListener, trackerListener)
        // and two groups (module load listeners, sessionListener). The set is not wrapped and goes
        // only into delivery.
        List loadSingles = ListFactory.presized(3);
        List loadGroups = ListFactory.presized(2);
        loadGroups.add(module.loadListeners);
        loadSingles.add(loadStateListener);
        loadSingles.add(loaderListener);
        loadGroups.add(sessionListener);
        loadSingles.add(trackerListener);
        SetProvider loadSet = new SetProvider(loadSingles, loadGroups);
        LoadListenerSetFactory loadListenerSet = new LoadListenerSetFactory(loadSet);

        this.sourceListener = CachedProvider.wrap(new SourceListenerFactory(localSource, remoteSource));
        List sourceSingles = ListFactory.presized(1);
        // The source set built around sourceListener goes to delivery alongside the load set.
        SetProvider sourceSet = SetWiring.addAndBuild(
                sourceSingles, sourceListener, sourceSingles, ListFactory.presized(0));
        // createLoadRequest hands delivery's current value to each LoadRequest.
        this.delivery = CachedProvider.wrap(
                new DeliveryFactory(loadListenerSet, sourceSet, executorFactory, parent.timeSource, 2));

        this.monitorListener = CachedProvider.wrap(
                new MonitorListenerFactory(monitor, executorFactory, argsComposite, 0));
        SessionContentFactory sessionContent = new SessionContentFactory(services, session, 4);
        // Content contributors are groups only: module content listeners, monitorListener and
        // sessionContent. They are combined with the context provider and args into contentState.
        List contentSingles = ListFactory.presized(0);
        List contentGroups = ListFactory.presized(3);
        contentGroups.add(module.contentListeners);
        contentGroups.add(monitorListener);
        contentGroups.add(sessionContent);
        SetProvider contentSet = new SetProvider(contentSingles, contentGroups);
        this.contentState = CachedProvider.wrap(
                new DualInputFactory(module.contextProvider, contentSet, argsProvider, 3));

        // renderContext must precede renderDispatcher, which joins it with this component's
        // dispatcher and the context provider.
        this.renderContext = CachedProvider.wrap(
                new RenderContextFactory(
                        module.contextProvider,
                        parent.scheduler, argsProvider,
                        parent.optionsSupplier));
        this.renderDispatcher = CachedProvider.wrap(
                new RenderDispatcherFactory(
                        dispatcher, module.contextProvider, renderContext));

        // Exit contributors are one single built from the ServiceBundle and parent executor plus
        // the module's exit listeners.
        ExitListenerFactory exitListener = new ExitListenerFactory(services, parent.executor);
        List exitSingles = ListFactory.presized(1);
        List exitGroups = ListFactory.presized(1);
        exitGroups.add(module.exitListeners);
        exitSingles.add(exitListener);
        SetProvider exitSet = new SetProvider(exitSingles, exitGroups);
        this.exitListenerSet = CachedProvider.wrap(new ListenerSetFactory(1, exitSet));

        // The renderer takes seventeen inputs, including the display, ready, pause, exit and close
        // sets built above, so it is assigned after all of them.
        this.renderer = CachedProvider.wrap(
                new RendererFactory(
                        displayListenerSet,
                        readyNotifier,
                        module.renderConfig,
                        pauseListenerSet,
                        module.renderOptions,
                        parent.executor,
                        contentState,
                        monitor,
                        renderDispatcher,
                        renderContext,
                        parent.sessionInfo,
                        exitListenerSet,
                        parent.clientInfo,
                        parent.deviceInfo,
                        parent.cacheStore,
                        parent.logger,
                        closeListenerSet));

        // Sink contributors are registryHandler over listenerRegistry as a group and a state
        // handler over placementTracker as the single.
        this.registryHandler = CachedProvider.wrap(new HandlerSetFactory(3, listenerRegistry));
        ListenerSetFactory registryListeners = new ListenerSetFactory(2, registryHandler);
        StateHandlerFactory trackerHandler = new StateHandlerFactory(services, placementTracker);
        List sinkSingles = ListFactory.presized(1);
        List sinkGroups = ListFactory.presized(1);
        sinkGroups.add(registryListeners);
        sinkSingles.add(trackerHandler);
        SetProvider sinkSetProvider = new SetProvider(sinkSingles, sinkGroups);
        this.sinkSet = CachedProvider.wrap(new SinkSetFactory(2, sinkSetProvider));
        this.controller = CachedProvider.wrap(new BoundFactory(pauseListenerSet, sinkSet, 2));
    }

    @Override
    public final Coordinator getCoordinator() {
        // Casts the value of the coordinator provider, which is built from the start contributor
        // set.
        return (Coordinator) coordinator.get();
    }

    @Override
    public final LoadRequest createLoadRequest() {
        // Each value taken from args passes through Checks.notNull right after it is read;
        // args.info is read and checked twice, once for RequestParams and once for the descriptor.
        RequestConfig requestConfig = (RequestConfig) args.config;
        Checks.notNull(requestConfig);
        RequestInfo requestInfo = (RequestInfo) args.info;
        Checks.notNull(requestInfo);
        ListenerRegistry registry = (ListenerRegistry) listenerRegistry.get();
        ErrorNotifier notifier = (ErrorNotifier) errorNotifier.get();
        ListenerHub listenerHub = module.base.listenerHub;
        RequestInfo descriptorInfo = (RequestInfo) args.info;
        Checks.notNull(descriptorInfo);
        String slot = (String) args.slot;
        UserState userState = (UserState) module.userState.get();
        RequestContext requestContext = args.createContext();
        String requestTag = (String) module.requestTag.get();
        // The descriptor joins request info, slot, the module's user state, a context freshly
        // created from args, and the module's request tag.
        RequestDescriptor descriptor = new RequestDescriptor(descriptorInfo, slot, userState, requestContext, requestTag);
        LoadState state = (LoadState) loadState.get();
        int sizeHint = FrozenSet.SIZE_HINT;
        // Primary tasks are the module's default tasks plus the cleanup task bound to the
        // background runner, frozen into a PrimaryTaskSet.
        FrozenSetBuilder startTasks = new FrozenSetBuilder(2);
        startTasks.addAll(module.base.defaultTasks);
        CleanupTask cleanupTask = (CleanupTask) module.cleanup.get();
        Runner background = Runners.background;
        Checks.notNull(background);
        startTasks.add(new TaskBinding(cleanupTask, background));
        FrozenSet startSet = startTasks.build();
        PrimaryTaskSet primaryTasks = new PrimaryTaskSet(startSet);
        RequestParams params = new RequestParams(
                requestConfig, requestInfo, registry, notifier, listenerHub, descriptor, state, primaryTasks);
        Context context = (Context) module.contextProvider.get();
        ServiceHandler handler = services.handler;
        int mode = config.mode;
        CacheStore cacheStore = (CacheStore) parent.cacheStore.get();
        RequestConfig accessConfig = (RequestConfig) args.config;
        Checks.notNull(accessConfig);
        AppLogger logger = (AppLogger) parent.logger.get();
        // Cache access reads args.config a second time and combines it with the parent's cache
        // store and logger.
        CacheAccess cacheAccess = new CacheAccess(cacheStore, accessConfig, logger);
        ServiceConnector connector = services.connector;
        Checks.notNull(connector);
        // Secondary tasks are the session's tasks from the ServiceBundle, then the preloader and
        // placement tracker, both bound to the immediate runner.
        FrozenSetBuilder endTasks = new FrozenSetBuilder(3);
        Set sessionTasks = services.tasksFor((LoadSession) session.get());
        Checks.notNull(sessionTasks);
        endTasks.addAll(sessionTasks);
        Preloader currentPreloader = (Preloader) preloader.get();
        Runner immediate = Runners.immediate;
        endTasks.add(new TaskBinding(currentPreloader, immediate));
        PlacementTracker currentTracker = (PlacementTracker) placementTracker.get();
        endTasks.add(new TaskBinding(currentTracker, immediate));
        FrozenSet endSet = endTasks.build();
        SecondaryTaskSet secondaryTasks = new SecondaryTaskSet(endSet);
        Delivery currentDelivery = (Delivery) delivery.get();
        return new LoadRequest(params, context, handler, mode, cacheAccess, connector, secondaryTasks, currentDelivery);
    }

    public final Renderer getRenderer() {
        return (Renderer) renderer.get();
    }

    @Override
    public final Controller getController() {
        return (Controller) controller.get();
    }
}
