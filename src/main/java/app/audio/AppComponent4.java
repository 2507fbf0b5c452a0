/*
 * Builds an object graph in its constructor from an app-level module, a data-level module, a state
 * holder and a view host, then hands finished objects out through accessor methods. Each binding
 * is created from bindings built before it, so the constructor's statement order is its dependency
 * order. Listener sets for signals, clicks, impressions, events, app events, video, rewards,
 * metadata, paid events, closes, view callbacks, lifecycle and activity each combine
 * module-supplied contributions with listeners built here. The accessors call get() on these
 * bindings and assemble loaders, the render session, listener registries and the view controller.
 * A delegate binding breaks the cycle between the layout factory and the view controller factory.
 */
package app.audio;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public final class AppComponent4 extends BaseComponent {
    public final AppModule appModule;
    public final DataModule dataModule;
    public final module.ComposerSetters registry;
    public final ViewHost viewHost;
    public final params.StateHolder stateHolder;
    public final Memo memoizer;
    public final Scheduler scheduler;
    /**
     * Every Binding field below is final and assigned once in the constructor; later statements in
     * the constructor and the accessor methods read them.
     */
    public final Binding requestContextProvider;
    public final Binding requestSignalProvider;
    public final Binding executorServiceProvider;
    public final Binding scheduleProvider;
    public final Binding configProvider;
    public final Binding configWatcherProvider;
    public final Binding timerProvider;
    public final Binding renderStateProvider;
    public final Binding renderSignalProvider;
    public final TokenStore tokenStore;
    public final Binding signalSetProvider;
    public final Binding urlPingerProvider;
    public final Binding pingListenerProvider;
    public final PendingQueue pendingQueue;
    public final StoreFactory storeFactory;
    public final Binding webSettingsProvider;
    public final SessionStore sessionStore;
    public final Binding webViewHolderProvider;
    public final Binding clickSetProvider;
    public final Binding contentLoaderProvider;
    public final Binding contentRendererProvider;
    public final Binding contentClickProvider;
    public final Binding impressionPingProvider;
    public final Binding impressionSetProvider;
    public final Binding viewabilityTrackerProvider;
    public final Binding contentEventProvider;
    public final Binding eventPingProvider;
    public final Binding videoPingProvider;
    public final Binding videoStateProvider;
    public final Binding renderEventProvider;
    public final Binding eventSetProvider;
    public final Binding appEventHandlerProvider;
    public final Binding appEventSetProvider;
    public final Binding videoEventPingProvider;
    public final Binding videoEventSetProvider;
    public final Binding clickThroughPingProvider;
    public final Binding clickThroughProvider;
    public final Binding visibilityMonitorProvider;
    public final Binding requestListenerProvider;
    public final Binding clickRelayProvider;
    public final Binding rewardPingProvider;
    public final Binding rewardSetProvider;
    public final Binding metadataSetProvider;
    public final Binding paidEventProvider;
    public final Binding paidEventSetProvider;
    public final Binding closePingProvider;
    public final Binding contentCloseProvider;
    public final Binding closedSetProvider;
    /**
     * Placeholder handed to the view controller factory before the layout factory exists; the
     * constructor fills its delegate afterwards, and viewController() wraps it with Bindings.lazy.
     */
    public final DelegateBinding deferredHolder;
    public final Binding activityMonitorProvider;
    public final Binding renderLifecycleProvider;
    public final Binding lifecycleSetProvider;
    public final Binding renderSettingsProvider;
    public final Binding memoStateProvider;
    public final Binding activitySetProvider;
    public final Binding renderSessionProvider;

    /**
     * Because the fields are final, Java rejects reading one before it is assigned. A new binding
     * must therefore be inserted after every field and local it takes. Several locals are aliases
     * of fields, and some are assigned inside a call argument so that a later factory can reuse
     * them (scheduleBinding, queue, schedulerRef, pinger, uiExecutor).
     */
    public AppComponent4(AppModule appModule, DataModule dataModule, params.StateHolder stateHolder, ViewHost viewHost) {
        this.appModule = appModule;
        this.dataModule = dataModule;
        registry = new module.ComposerSetters();
        SignalSink signalSink = new SignalSink();
        this.viewHost = viewHost;
        this.stateHolder = stateHolder;
        memoizer = new Memo();
        new collect.IntHolder(0);
        // One Scheduler over the state holder is shared by the request context, schedule, config,
        // web settings, web view, loader, renderer, viewability, video state, app event,
        // visibility monitor, click context, lifecycle and render settings factories.
        scheduler = new Scheduler(stateHolder);
        Binding contextBinding = dataModule.contextProvider;
        options.LocaleOption localeOption = appModule.localeOption;
        // Feeds both the request signal provider on the next line and requestListenerProvider
        // further down, so both see the same request context binding.
        requestContextProvider = Bindings.cached(new RequestContextFactory(contextBinding, scheduler, localeOption, 0));
        requestSignalProvider = Bindings.cached(new CompositeFactory(registry, requestContextProvider));
        Binding scheduledExecutor = appModule.scheduledExecutor;
        // The executor service binding is used only by the timer and render state factories below.
        executorServiceProvider = Bindings.cached(new ExecutorServiceFactory(1, scheduledExecutor));
        scheduleProvider = Bindings.cached(new WrappingFactory(scheduler, 0));
        ClockSource clock = appModule.clock;
        TimingPolicy timingPolicy = Timing.DEFAULT;
        configProvider = Bindings.cached(new ConfigFactory(scheduler, clock, scheduleProvider, timingPolicy, 0));
        ContextBinding contextForConfig = appModule.contextBinding;
        configWatcherProvider = Bindings.cached(new CompositeFactory(contextForConfig, configProvider, 0));
        TickSource tickSource = shared.Globals.tickSource;
        timerProvider = Bindings.cached(new TimerFactory(configProvider, executorServiceProvider, tickSource, 0));
        Binding executorForRenderState = appModule.executor;
        Binding uiExecutor = appModule.uiExecutor;
        // Render state is built last in the chain of schedule, config, config watcher and timer.
        // It is then reused by the render signal, render event, render lifecycle and render
        // session bindings and by compactLoader(), so changing it affects all of them.
        renderStateProvider = Bindings.cached(new RenderStateFactory(executorServiceProvider, configWatcherProvider, executorForRenderState, timerProvider, uiExecutor, 0));
        // This single callback executor is passed to the listener wrappers and content factories
        // below, so their callbacks share one executor.
        CallbackExecutor callbackExecutor = base.CallbackExecutors.MAIN;
        Binding scheduleBinding;
        // scheduleBinding is the same object as scheduleProvider; it is kept in a local so the
        // render event factory can take it later.
        renderSignalProvider = Bindings.cached(new StateListenerFactory(renderStateProvider, callbackExecutor, scheduleBinding = scheduleProvider, 0));
        // The token store is shared by the web view holder (as tokens), the viewability tracker
        // and the view controller factory. Here it is also wrapped in a TokenWatcher for the
        // signal adapter.
        tokenStore = new TokenStore(viewHost);
        TokenWatcher tokenWatcher = new TokenWatcher(tokenStore);
        SignalAdapterFactory signalAdapter = new SignalAdapterFactory(signalSink, tokenWatcher, 2);
        int marker = SetBinding.marker;
        // Capacities 2 and 3 match the adds below. The two lists are filled in interleaved order,
        // but each keeps only its own add order. Providers get requestSignalProvider, then
        // signalAdapter. Collections get baseSignalSets, extraSignalSets, then
        // renderSignalProvider.
        List signalProviders = collect.ListFactory.withCapacity(2);
        List signalCollections = collect.ListFactory.withCapacity(3);
        signalCollections.add(dataModule.baseSignalSets);
        signalCollections.add(dataModule.extraSignalSets);
        signalProviders.add(requestSignalProvider);
        signalCollections.add(renderSignalProvider);
        signalProviders.add(signalAdapter);
        SetBinding signalSet = new SetBinding(signalProviders, signalCollections);
        // The finished signal set feeds the click controller factory, signalSet() and
        // viewController().
        signalSetProvider = Bindings.cached(new WrappingFactory(signalSet, 1));
        // The URL pinger binding is shared, directly or through the urlPinger and pinger aliases,
        // by the ping listener, impression, event, video, video event, click-through, reward and
        // close ping factories and by the click controller.
        urlPingerProvider = Bindings.cached(UrlPingerFactory.INSTANCE);
        Binding executorForPing = appModule.executor;
        pingListenerProvider = Bindings.cached(new PingListenerFactory(urlPingerProvider, executorForPing, 0));
        // The pending queue and the store factory both wrap the state holder. The queue goes to
        // the web view holder, the content loader, the content renderer and the click controller.
        // The store factory goes to web settings and the click context.
        pendingQueue = new PendingQueue(stateHolder);
        storeFactory = new StoreFactory(stateHolder);
        Binding deviceInfo = appModule.deviceInfoBinding;
        Binding appInfo = appModule.appInfoBinding;
        Binding config = dataModule.configBinding;
        TokenStore tokens = tokenStore;
        webSettingsProvider = Bindings.cached(new WebSettingsFactory(deviceInfo, appInfo, scheduler, storeFactory, config));
        sessionStore = new SessionStore(viewHost);
        ContextBinding contextForWebView = appModule.contextBinding;
        Binding executorForWebView = appModule.executor;
        Binding timeBinding = appModule.timeBinding;
        Binding sizeBinding = dataModule.sizeBinding;
        Binding settingsBinding = appModule.settingsBinding;
        Binding urlPinger = urlPingerProvider;
        Binding orientationBinding = dataModule.orientationBinding;
        options.FormatOption formatOption = appModule.formatOption;
        Binding webConfig = dataModule.configBinding;
        Binding renderState = renderStateProvider;
        PendingQueue queue;
        Scheduler schedulerRef;
        // The web view holder takes thirteen inputs, including web settings, the session store and
        // the token store. It is then wrapped by listener factories for clicks, events, video,
        // close and click-through. eventListeners() also adds it directly with the direct
        // executor.
        webViewHolderProvider = Bindings.cached(new WebViewHolderFactory(contextForWebView, executorForWebView, timeBinding, queue = pendingQueue, schedulerRef = scheduler, sizeBinding, webSettingsProvider, sessionStore, tokens, settingsBinding, orientationBinding, formatOption, webConfig));
        ListenerBindingFactory webViewClickListener = new ListenerBindingFactory(webViewHolderProvider, callbackExecutor, 1);
        // Capacities match the three single adds and two collection adds below. The order within
        // each list is module listener first, then the ping listener, then the web view listener.
        List clickProviders = collect.ListFactory.withCapacity(3);
        List clickCollections = collect.ListFactory.withCapacity(2);
        clickProviders.add(dataModule.baseClickListener);
        clickCollections.add(dataModule.baseClickListeners);
        clickCollections.add(dataModule.extraClickListeners);
        clickProviders.add(pingListenerProvider);
        clickProviders.add(webViewClickListener);
        SetBinding clickSet = new SetBinding(clickProviders, clickCollections);
        // clickSetProvider is also reached through the clickSetBinding alias by the click relay,
        // and it is taken by the render session and by both loaders.
        clickSetProvider = Bindings.cached(new ClickSetFactory(clickSet, 0));
        ContextBinding contextForLoader = appModule.contextBinding;
        Binding version = appModule.versionBinding;
        Binding networkInfo = appModule.networkInfoBinding;
        Binding loaderDeviceInfo = appModule.deviceInfoBinding;
        Binding clickSetBinding = clickSetProvider;
        contentLoaderProvider = Bindings.cached(new ContentLoaderFactory(contextForLoader, version, networkInfo, queue, schedulerRef, loaderDeviceInfo));
        ContextBinding contextForRenderer = appModule.contextBinding;
        Binding rendererVersion = appModule.versionBinding;
        Binding rendererDeviceInfo = appModule.deviceInfoBinding;
        Binding packageName = appModule.packageNameBinding;
        Binding targeting = dataModule.targetingBinding;
        contentRendererProvider = Bindings.cached(new ContentRendererFactory(contextForRenderer, rendererVersion, pendingQueue, scheduler, rendererDeviceInfo, packageName, targeting));
        // The content click, content event and paid event bindings each combine the content
        // loader, the callback executor and the content renderer. The content close binding below
        // takes only the loader and the renderer.
        contentClickProvider = Bindings.cached(new ComposedFactory(contentLoaderProvider, callbackExecutor, contentRendererProvider, 2));
        Binding executorForImpression = appModule.executor;
        Binding pinger;
        impressionPingProvider = Bindings.cached(new ImpressionPingFactory(pinger = urlPinger, executorForImpression, 0));
        CompositeFactory webViewEventListener = new CompositeFactory(webViewHolderProvider, callbackExecutor, 1);
        // Five single contributions, two from the module and three built here, plus two module
        // collections, matching both capacities.
        List impressionProviders = collect.ListFactory.withCapacity(5);
        List impressionCollections = collect.ListFactory.withCapacity(2);
        impressionProviders.add(dataModule.baseImpressionListener);
        impressionProviders.add(dataModule.extraImpressionListener);
        impressionCollections.add(dataModule.baseImpressionListeners);
        impressionCollections.add(dataModule.extraImpressionListeners);
        impressionProviders.add(contentClickProvider);
        impressionProviders.add(impressionPingProvider);
        impressionProviders.add(webViewEventListener);
        // Unlike most providers, this set is wrapped with z0_2.a instead of Bindings.cached. The
        // video event, reward and paid event sets are wrapped the same way.
        impressionSetProvider = androidx.fragment.app.z0_2.a(1, new SetBinding(impressionProviders, impressionCollections));
        ContextBinding contextForViewability = appModule.contextBinding;
        ClockSource viewabilityClock = appModule.clock;
        // The viewability tracker feeds the event listener on the next line, the view listener
        // builder through viewabilityModuleListener, and eventListeners(), where it runs on the
        // background executor.
        viewabilityTrackerProvider = Bindings.cached(new GroupFactory(contextForViewability, tokens, scheduler, viewabilityClock, 1));
        ViewabilityListenerFactory viewabilityListener = new ViewabilityListenerFactory(viewHost, viewabilityTrackerProvider, 0);
        contentEventProvider = Bindings.cached(new ContentEventFactory(contentLoaderProvider, callbackExecutor, contentRendererProvider, 2));
        Binding executorForEventPing = appModule.executor;
        eventPingProvider = Bindings.cached(new EventPingFactory(pinger, executorForEventPing, 0));
        Binding executorForVideoPing = appModule.executor;
        videoPingProvider = Bindings.cached(new VideoPingFactory(pinger, executorForVideoPing, 0));
        List videoStateProviders = collect.ListFactory.withCapacity(1);
        List videoStateCollections = collect.ListFactory.withCapacity(1);
        videoStateCollections.add(dataModule.videoStateListeners);
        videoStateProviders.add(videoPingProvider);
        SetBinding videoStateSet = new SetBinding(videoStateProviders, videoStateCollections);
        // The video state binding wraps the video ping plus the module's video state listeners
        // with the scheduler. It is then exposed twice, as an event listener and as a
        // click-through listener.
        this.videoStateProvider = Bindings.cached(new CompositeFactory(videoStateSet, scheduler, 2));
        VideoListenerFactory videoStateListener = new VideoListenerFactory(this.videoStateProvider, callbackExecutor, 0);
        VideoListenerFactory webViewVideoListener = new VideoListenerFactory(webViewHolderProvider, callbackExecutor, 1);
        this.renderEventProvider = Bindings.cached(new RenderEventFactory(renderState, scheduleBinding));
        // eventProviders receives seven adds, which matches its capacity. eventCollections
        // receives two adds. renderEventProvider joins the event set only through the combine call
        // below, which takes eventCollections in both its first and fourth position.
        List eventProviders = collect.ListFactory.withCapacity(7);
        List eventCollections = collect.ListFactory.withCapacity(3);
        eventProviders.add(this.dataModule.baseEventListener);
        eventProviders.add(this.dataModule.extraEventListener);
        eventCollections.add(this.dataModule.baseEventListeners);
        eventCollections.add(this.dataModule.extraEventListeners);
        eventProviders.add(viewabilityListener);
        eventProviders.add(contentEventProvider);
        eventProviders.add(eventPingProvider);
        eventProviders.add(videoStateListener);
        eventProviders.add(webViewVideoListener);
        SetBinding eventSet = multibind.SetBindings.combine(eventCollections, this.renderEventProvider, eventProviders, eventCollections);
        // The event set feeds the visibility monitor, both loaders, compactLoader() and
        // eventSet().
        eventSetProvider = Bindings.cached(new EventSetFactory(1, eventSet));
        Binding appInfoForEvents = this.appModule.appInfoBinding;
        // App events pair the scheduler with app info. The handler is wrapped as a listener on the
        // callback executor, merged with the module's app event listeners, and the result goes to
        // the view controller factory, compactLoader() and viewController().
        appEventHandlerProvider = Bindings.cached(new CompositeFactory(scheduler, appInfoForEvents, 3));
        PingBindingFactory appEventListener = new PingBindingFactory(appEventHandlerProvider, callbackExecutor, 0);
        List appEventProviders = collect.ListFactory.withCapacity(1);
        List appEventCollections = collect.ListFactory.withCapacity(1);
        appEventCollections.add(this.dataModule.appEventListeners);
        appEventProviders.add(appEventListener);
        SetBinding appEventSet = new SetBinding(appEventProviders, appEventCollections);
        appEventSetProvider = Bindings.cached(new AppEventSetFactory(appEventSet, 1));
        Binding executorForVideoEvents = this.appModule.executor;
        videoEventPingProvider = Bindings.cached(new PingBindingFactory(pinger, executorForVideoEvents, 1));
        List videoEventProviders = collect.ListFactory.withCapacity(1);
        List videoEventCollections = collect.ListFactory.withCapacity(1);
        videoEventCollections.add(this.dataModule.videoEventListeners);
        videoEventProviders.add(videoEventPingProvider);
        this.videoEventSetProvider = androidx.fragment.app.z0_2.a(4, new SetBinding(videoEventProviders, videoEventCollections));
        Binding executorForClickThrough = this.appModule.executor;
        this.clickThroughPingProvider = Bindings.cached(new ClickThroughPingFactory(pinger, executorForClickThrough, 0));
        ClickListenerFactory videoClickListener = new ClickListenerFactory(this.videoStateProvider, callbackExecutor, 0);
        List clickThroughProviders = collect.ListFactory.withCapacity(2);
        List clickThroughCollections = collect.ListFactory.withCapacity(1);
        clickThroughCollections.add(this.dataModule.clickThroughListeners);
        clickThroughProviders.add(this.clickThroughPingProvider);
        clickThroughProviders.add(videoClickListener);
        SetBinding clickThroughSet = new SetBinding(clickThroughProviders, clickThroughCollections);
        this.clickThroughProvider = Bindings.cached(new SetWrapperFactory(1, clickThroughSet));
        // This binding has to come after both eventSetProvider and clickThroughProvider, because
        // it takes them. It feeds the view listener set, the lifecycle set through
        // visibilityBinding, and eventListeners() on the UI executor.
        visibilityMonitorProvider = Bindings.cached(new StateListenerFactory(scheduler, eventSetProvider, this.clickThroughProvider, 1));
        requestListenerProvider = Bindings.cached(new ListenerBindingFactory(registry, requestContextProvider));
        clickRelayProvider = Bindings.cached(new RelayFactory(1, clickSetBinding));
        // The reward listener is built from the registry and the click relay, and the relay in
        // turn is built from the click set.
        ModuleListenerFactory rewardListener = new ModuleListenerFactory(registry, clickRelayProvider, 3);
        Binding executorForReward = this.appModule.executor;
        rewardPingProvider = Bindings.cached(new RewardPingFactory(urlPingerProvider, executorForReward, 0));
        List rewardProviders = collect.ListFactory.withCapacity(2);
        List rewardCollections = collect.ListFactory.withCapacity(1);
        rewardCollections.add(this.dataModule.rewardListeners);
        rewardProviders.add(rewardListener);
        rewardProviders.add(rewardPingProvider);
        this.rewardSetProvider = androidx.fragment.app.z0_2.a(2, new SetBinding(rewardProviders, rewardCollections));
        // Metadata has no contributions built here (capacity 0), so its set holds only what
        // dataModule.metadataListeners supplies.
        List metadataProviders = collect.ListFactory.withCapacity(0);
        List metadataCollections = collect.ListFactory.withCapacity(1);
        metadataCollections.add(this.dataModule.metadataListeners);
        SetBinding metadataSet = new SetBinding(metadataProviders, metadataCollections);
        metadataSetProvider = Bindings.cached(new MetadataSetFactory(metadataSet));
        paidEventProvider = Bindings.cached(new PaidEventFactory(contentLoaderProvider, callbackExecutor, contentRendererProvider, 0));
        List paidEventProviders = collect.ListFactory.withCapacity(1);
        // paidEventProviders stays empty and is passed twice, together with an empty list. The
        // paid event set therefore gains from this component only paidEventProvider.
        paidEventSetProvider = androidx.fragment.app.z0_2.a(3, multibind.SetBindings.combine(paidEventProviders, paidEventProvider, paidEventProviders, collect.ListFactory.withCapacity(0)));
        Binding executorForClose = this.appModule.executor;
        closePingProvider = Bindings.cached(new ClosePingFactory(urlPingerProvider, executorForClose, 0));
        CloseListenerFactory webViewCloseListener = new CloseListenerFactory(webViewHolderProvider, callbackExecutor, 0);
        List closeProviders = collect.ListFactory.withCapacity(2);
        List closeCollections = collect.ListFactory.withCapacity(1);
        closeCollections.add(this.dataModule.closeListeners);
        closeProviders.add(closePingProvider);
        closeProviders.add(webViewCloseListener);
        SetBinding closeSet = new SetBinding(closeProviders, closeCollections);
        // The closed set merges two sources. One is the ping and web view close listeners plus the
        // module's close listeners. The other is the content close binding. They are grouped with
        // the callback executor and the time binding.
        ClosedSetSource closedSetSource = new ClosedSetSource(closeSet);
        contentCloseProvider = Bindings.cached(new ContentCloseFactory(contentLoaderProvider, contentRendererProvider));
        List contentCloseProviders = collect.ListFactory.withCapacity(1);
        SetBinding contentCloseSet = multibind.SetBindings.combine(contentCloseProviders, contentCloseProvider, contentCloseProviders, collect.ListFactory.withCapacity(0));
        Binding timeForClose = this.appModule.timeBinding;
        // rewardSet is an alias of rewardSetProvider, kept for the render session factory at the
        // end.
        Binding rewardSet = this.rewardSetProvider;
        closedSetProvider = Bindings.cached(new GroupFactory(closedSetSource, contentCloseSet, callbackExecutor, timeForClose, 2));
        VisibilityListenerFactory visibilityListener = new VisibilityListenerFactory(viewHost, visibilityMonitorProvider, 0);
        ModuleListenerFactory viewabilityModuleListener = new ModuleListenerFactory(viewHost, viewabilityTrackerProvider, 1);
        DataModule moduleForFormat = this.dataModule;
        Binding formatContext = moduleForFormat.contextProvider;
        ClockSource formatClock = this.appModule.clock;
        FormatInfo formatInfo = moduleForFormat.formatInfo;
        FormatListenerFactory formatListener = new FormatListenerFactory(formatContext, formatClock, scheduler, formatInfo);
        ClickListenerFactory webViewClickThroughListener = new ClickListenerFactory(webViewHolderProvider, callbackExecutor, 1);
        // The builder is sized for eight single adds and four addAll calls. The singles are load,
        // fail, open, leave, viewability, format, request and web view click-through. The
        // collections are the three module listener sets plus visibilityListener.
        construct.SetBindingBuilder viewListenerBuilder = new construct.SetBindingBuilder(8, 4);
        viewListenerBuilder.add(this.dataModule.loadListener);
        viewListenerBuilder.add(this.dataModule.failListener);
        viewListenerBuilder.add(this.dataModule.openListener);
        viewListenerBuilder.addAll(this.dataModule.loadListeners);
        viewListenerBuilder.addAll(this.dataModule.failListeners);
        viewListenerBuilder.addAll(this.dataModule.openListeners);
        viewListenerBuilder.add(this.dataModule.leaveListener);
        viewListenerBuilder.addAll(visibilityListener);
        viewListenerBuilder.add(viewabilityModuleListener);
        viewListenerBuilder.add(formatListener);
        viewListenerBuilder.add(requestListenerProvider);
        viewListenerBuilder.add(webViewClickThroughListener);
        SetBinding viewListenerSet = viewListenerBuilder.build();
        // The resulting view listeners, the signal set, the click context, the click handlers and
        // the URL pinger all meet in the click controller factory.
        ViewListenerFactory viewListeners = new ViewListenerFactory(viewHost, viewListenerSet, 0);
        SizeSource sizeSource = new SizeSource(stateHolder);
        DataModule moduleForClick = this.dataModule;
        Binding serverData = moduleForClick.serverDataBinding;
        Binding adUnitId = moduleForClick.adUnitIdBinding;
        ClickContextFactory clickContext = new ClickContextFactory(scheduler, sizeSource, serverData, storeFactory, adUnitId);
        List clickHandlerProviders = collect.ListFactory.withCapacity(1);
        List clickHandlerCollections = collect.ListFactory.withCapacity(1);
        clickHandlerCollections.add(this.dataModule.clickHandlers);
        clickHandlerProviders.add(this.dataModule.clickHandler);
        SetBinding clickHandlerSet = new SetBinding(clickHandlerProviders, clickHandlerCollections);
        ClickHandlerSet clickHandlers = new ClickHandlerSet(clickHandlerSet);
        DataModule moduleForController = this.dataModule;
        PingSender pingSender = moduleForController.pingSender;
        ClickControllerFactory clickController = new ClickControllerFactory(pendingQueue, scheduler, signalSetProvider, viewListeners, pingSender, clickContext, urlPingerProvider, clickHandlers);
        ViewSizeSource viewSize = new ViewSizeSource(viewHost);
        ViewPositionSource viewPosition = new ViewPositionSource(viewHost);
        // This breaks a construction cycle: the layout factory needs the view controller binding,
        // which needs the view controller factory, which needs the layout. The factory receives
        // this holder while its delegate is still null.
        deferredHolder = new DelegateBinding();
        Binding controllerContext = moduleForController.contextProvider;
        OverlayState overlayState = moduleForController.overlayState;
        Binding executorForController = this.appModule.executor;
        ViewControllerFactory viewControllerFactory = new ViewControllerFactory(clickController, controllerContext, viewSize, sessionStore, tokenStore, viewPosition, overlayState, appEventSetProvider, deferredHolder, executorForController);
        ViewControllerBinding viewControllerBinding = new ViewControllerBinding(viewControllerFactory);
        Binding layoutContext = moduleForController.contextProvider;
        LayoutSpec layoutSpec = moduleForController.layoutSpec;
        FormatInfo layoutFormat = moduleForController.formatInfo;
        LayoutFactory layoutFactory = new LayoutFactory(layoutContext, layoutSpec, layoutFormat, viewControllerBinding, 2);
        // the delegate may be assigned only once
        if (deferredHolder.delegate != null) {
            throw new IllegalStateException();
        }
        // The delegate must be filled here, before anything resolves deferredHolder. Otherwise the
        // view controller's lazy layout would have nothing to delegate to.
        deferredHolder.delegate = layoutFactory;
        VisibilityBindingFactory visibilityBinding = new VisibilityBindingFactory(viewHost, visibilityMonitorProvider, 1);
        ContextBinding contextForMonitor = this.appModule.contextBinding;
        FormatInfo monitorFormat = this.dataModule.formatInfo;
        ActivityMonitorFactory activityMonitor = new ActivityMonitorFactory(contextForMonitor, monitorFormat);
        activityMonitorProvider = Bindings.cached(new MonitorFactory(activityMonitor, 0));
        MonitorListenerFactory monitorListener = new MonitorListenerFactory(viewHost, activityMonitorProvider, 0);
        renderLifecycleProvider = Bindings.cached(new RenderLifecycleFactory(renderStateProvider, callbackExecutor, scheduleProvider, 0));
        // One single contribution (the monitor listener) and two collection adds, with the
        // module's lifecycle listeners before visibilityBinding. renderLifecycleProvider enters
        // through the combine call, in the same pattern as the event set.
        List lifecycleProviders = collect.ListFactory.withCapacity(1);
        List lifecycleCollections = collect.ListFactory.withCapacity(3);
        lifecycleCollections.add(this.dataModule.lifecycleListeners);
        lifecycleCollections.add(visibilityBinding);
        lifecycleProviders.add(monitorListener);
        SetBinding lifecycleSet = multibind.SetBindings.combine(lifecycleCollections, renderLifecycleProvider, lifecycleProviders, lifecycleCollections);
        Binding lifecycleContext = this.dataModule.contextProvider;
        Binding lifecycleSetBinding;
        // The chained assignment stores one binding in both the field and a local; the local is
        // passed to the render session factory.
        lifecycleSetProvider = lifecycleSetBinding = Bindings.cached(new ComposedFactory(lifecycleContext, lifecycleSet, scheduler, 3));
        Binding settingsContext = this.dataModule.contextProvider;
        AppModule moduleForSettings = this.appModule;
        ClockSource settingsClock = moduleForSettings.clock;
        RenderSettings renderSettings = moduleForSettings.renderSettings;
        Binding renderSettingsBinding;
        renderSettingsProvider = renderSettingsBinding = Bindings.cached(new RenderSettingsFactory(settingsContext, settingsClock, scheduler, renderSettings));
        Binding memoContext = this.dataModule.contextProvider;
        Binding memoStateBinding;
        // Memo state depends on render settings, so render settings must be built first.
        memoStateProvider = memoStateBinding = Bindings.cached(new MemoStateFactory(memoizer, memoContext, renderSettingsProvider));
        ActivityTracker activityTracker = this.dataModule.activityTracker;
        ActivityListenerFactory activityListener = new ActivityListenerFactory(activityTracker);
        List activityProviders = collect.ListFactory.withCapacity(1);
        List activityCollections = collect.ListFactory.withCapacity(1);
        activityCollections.add(this.dataModule.activityListeners);
        activityProviders.add(activityListener);
        SetBinding activitySet = new SetBinding(activityProviders, activityCollections);
        Binding activitySetBinding;
        activitySetProvider = activitySetBinding = Bindings.cached(new ActivitySetFactory(1, activitySet));
        DataModule moduleForSession = this.dataModule;
        Binding adSize = moduleForSession.adSizeBinding;
        Binding visibility = moduleForSession.visibilityProvider;
        AppModule appForSession = this.appModule;
        Binding sessionExecutor = appForSession.executor;
        Binding sessionSettings = appForSession.settingsBinding;
        Binding sessionDeviceInfo = appForSession.deviceInfoBinding;
        Binding sessionAppInfo = appForSession.appInfoBinding;
        Binding sessionNetworkInfo = appForSession.networkInfoBinding;
        Binding sessionPackageName = appForSession.packageNameBinding;
        // The render session is built last because it takes the impression, click, reward,
        // lifecycle, render state, memo state, render settings, activity and video event bindings.
        // All of these are assigned above.
        renderSessionProvider = Bindings.cached(new RenderSessionFactory(impressionSetProvider, clickSetProvider, adSize, rewardSet, visibility, sessionExecutor, lifecycleSetBinding, renderStateProvider, memoStateBinding, renderSettingsBinding, sessionSettings, activitySetBinding, sessionDeviceInfo, sessionAppInfo, sessionNetworkInfo, sessionPackageName, this.videoEventSetProvider));
    }

    /**
     * Fetches ten values in a fixed order the constructor expects. The fifth is a new registry
     * from eventListeners() on every call, and visibility is read straight from the module's
     * provider.
     */
    public final StandardLoader standardLoader() {
        return new StandardLoader((ImpressionSet) impressionSetProvider.get(), (VideoEventSet) videoEventSetProvider.get(), (EventSet) eventSetProvider.get(), (ClickSet) clickSetProvider.get(), eventListeners(), (VisibilitySet) dataModule.visibilityProvider.get(), (RewardSet) rewardSetProvider.get(),
                (MetadataSet) metadataSetProvider.get(), (PaidEventSet) paidEventSetProvider.get(), (ClosedSet) closedSetProvider.get());
    }

    /**
     * Takes exactly the same ten arguments in the same order as standardLoader(); only the type
     * built differs.
     */
    public final ExtendedLoader extendedLoader() {
        return new ExtendedLoader((ImpressionSet) impressionSetProvider.get(), (VideoEventSet) videoEventSetProvider.get(), (EventSet) eventSetProvider.get(), (ClickSet) clickSetProvider.get(), eventListeners(), (VisibilitySet) dataModule.visibilityProvider.get(), (RewardSet) rewardSetProvider.get(),
                (MetadataSet) metadataSetProvider.get(), (PaidEventSet) paidEventSetProvider.get(), (ClosedSet) closedSetProvider.get());
    }

    /**
     * Calling get() here drives the render session factory, which pulls its inputs from the
     * bindings wired in the constructor.
     */
    public final RenderSession renderSession() {
        return (RenderSession) renderSessionProvider.get();
    }

    /**
     * The five values are read in the order the CompactLoader constructor takes them.
     */
    public final CompactLoader compactLoader() {
        ImpressionSet impressions = (ImpressionSet) impressionSetProvider.get();
        EventSet events = (EventSet) eventSetProvider.get();
        AppEventSet appEvents = (AppEventSet) appEventSetProvider.get();
        LifecycleSet lifecycle = (LifecycleSet) lifecycleSetProvider.get();
        RenderState renderState = (RenderState) renderStateProvider.get();
        return new CompactLoader(impressions, events, appEvents, lifecycle, renderState);
    }

    /**
     * Builds a new listener registry on each call. It pairs each listener with the executor it
     * runs on: direct for the impression tracker and the web view holder, UI for the visibility
     * monitor and the request listener, and background for the viewability tracker.
     */
    public final ListenerRegistry eventListeners() {
        ViewHost host = this.viewHost;
        int marker = FrozenSet.marker;
        // Sized 12 for the eight add and four addAll calls below.
        SetBuilder listeners = new SetBuilder(12);
        listeners.add((ExecutorBinding) dataModule.loadListener.get());
        listeners.add((ExecutorBinding) dataModule.failListener.get());
        listeners.add((ExecutorBinding) dataModule.openListener.get());
        ImpressionTracker impressionTracker = (ImpressionTracker) dataModule.impressionTracker.get();
        TaskExecutor directExecutor = TaskExecutors.direct;
        Checks.notNull(directExecutor);
        Set trackerListeners = util.ListenerSets.of(impressionTracker, directExecutor);
        Checks.notNull(trackerListeners);
        listeners.addAll(trackerListeners);
        listeners.addAll(dataModule.moduleState.listeners);
        Set emptyListeners = Collections.emptySet();
        Checks.notNull(emptyListeners);
        listeners.addAll(emptyListeners);
        listeners.add((ExecutorBinding) dataModule.leaveListener.get());
        VisibilityMonitor visibilityMonitor = (VisibilityMonitor) visibilityMonitorProvider.get();
        TaskExecutor uiExecutor;
        // uiExecutor is assigned inside this expression so the request listener below can run on
        // the same executor.
        Set visibilityListeners = Collections.singleton(new ExecutorBinding(visibilityMonitor, uiExecutor = TaskExecutors.ui));
        Checks.notNull(visibilityListeners);
        listeners.addAll(visibilityListeners);
        ViewabilityTracker viewabilityTracker = (ViewabilityTracker) viewabilityTrackerProvider.get();
        listeners.add(new ExecutorBinding(viewabilityTracker, TaskExecutors.background));
        Context context = (Context) dataModule.contextProvider.get();
        // These values are read from plain fields, not bindings, so the version holder, state
        // holder config and request holder must already be filled when this method runs.
        VersionInfo versionInfo = (VersionInfo) appModule.versionInfoHolder.value;
        Checks.notNull(versionInfo);
        RequestConfig requestConfig = (RequestConfig) stateHolder.config;
        Checks.notNull(requestConfig);
        AdRequest adRequest = (AdRequest) dataModule.requestHolder.request;
        Checks.notNull(adRequest);
        listeners.add(new ExecutorBinding(new RequestListener(context, versionInfo, requestConfig, adRequest), uiExecutor));
        listeners.add((ExecutorBinding) requestListenerProvider.get());
        WebViewHolder webViewHolder = (WebViewHolder) webViewHolderProvider.get();
        listeners.add(new ExecutorBinding(webViewHolder, directExecutor));
        // The view host turns the finished frozen set into the registry.
        return host.createRegistry(listeners.build());
    }

    @Override
    public final EventSet eventSet() {
        return (EventSet) eventSetProvider.get();
    }

    @Override
    public final ViewController viewController() {
        // Target and config come from the state holder's fields, so the request must be set up
        // before a view controller is requested.
        RequestTarget target = (RequestTarget) stateHolder.target;
        Checks.notNull(target);
        RequestConfig requestConfig = (RequestConfig) stateHolder.config;
        Checks.notNull(requestConfig);
        SignalSet signals = (SignalSet) signalSetProvider.get();
        // Each call builds a fresh registry, so two view controllers never share listener wrapper
        // objects.
        ListenerRegistry listenerRegistry = eventListeners();
        RequestSettings settings = dataModule.moduleState.settings;
        // Config is read again for the request descriptor, which also takes the request key,
        // server data, spec and ad unit id.
        RequestConfig descriptorConfig = (RequestConfig) stateHolder.config;
        Checks.notNull(descriptorConfig);
        String requestKey = (String) stateHolder.requestKey;
        ServerData serverData = (ServerData) dataModule.serverDataBinding.get();
        RequestSpec spec = stateHolder.spec();
        String adUnitId = (String) dataModule.adUnitIdBinding.get();
        RequestDescriptor descriptor = new RequestDescriptor(descriptorConfig, requestKey, serverData, spec, adUnitId);
        UrlPinger urlPinger = (UrlPinger) urlPingerProvider.get();
        // Two sources: the module's signal listeners, then the click tracker on the direct
        // executor.
        SetBuilder listeners = new SetBuilder(2);
        listeners.addAll(dataModule.moduleState.signalListeners);
        ClickTracker clickTracker = (ClickTracker) dataModule.clickTracker.get();
        TaskExecutor directExecutor = TaskExecutors.direct;
        Checks.notNull(directExecutor);
        listeners.add(new ExecutorBinding(clickTracker, directExecutor));
        FrozenSet listenerSet = listeners.build();
        ClickListenerSet clickListeners = new ClickListenerSet(listenerSet);
        ClickCoordinator coordinator = new ClickCoordinator(target, requestConfig, signals, listenerRegistry, settings, descriptor, urlPinger, clickListeners);
        Context context = (Context) dataModule.contextProvider.get();
        ViewOptions viewOptions = this.viewHost.options;
        Checks.notNull(viewOptions);
        View view = this.viewHost.view;
        Checks.notNull(view);
        ViewHost host = this.viewHost;
        NativeHolder nativeHolder = host.nativeHolder;
        ViewCallbacks callbacks = host.callbacks;
        Checks.notNull(callbacks);
        ResponseInfo responseInfo = (ResponseInfo) dataModule.responseHolder.response;
        Checks.notNull(responseInfo);
        AppEventSet appEvents = (AppEventSet) appEventSetProvider.get();
        // The layout is not created here. The lazy wrapper resolves deferredHolder later, which
        // relies on the delegate filled in the constructor.
        LazyBinding lazyLayout = Bindings.lazy(deferredHolder);
        Executor executor = (Executor) appModule.executor.get();
        return new ViewController(coordinator, context, viewOptions, view, nativeHolder, callbacks, responseInfo, appEvents, lazyLayout, executor);
    }

    public final SignalSet signalSet() {
        return (SignalSet) signalSetProvider.get();
    }

    public final LifecycleSet lifecycleSet() {
        return (LifecycleSet) lifecycleSetProvider.get();
    }
}
