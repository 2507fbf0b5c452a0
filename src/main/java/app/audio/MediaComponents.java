/*
 * Builds the media playback object graph once, in the constructor, and exposes parts of it through
 * buildSession and four getters. The constructor turns the sources of the app component, the
 * settings component, a RequestSpec, a LoaderModule and a DispatcherModule into provider fields,
 * most of them wrapped with Providers.memoize. Each provider is created only after every provider
 * it is handed, so the order of statements is the dependency order. The one cycle is closed
 * through eventBusProvider: an empty DelegateProvider is passed to several factories and bound to
 * the event bus at the end.
 */
package app.audio;

import adsbase.BufferPool;
import adscollect.ListUtils;
import adscommon.CommonSources;
import adsdeps.FlagDependency;
import adsdeps.HostDependency;
import adsmodel.RequestSpec;
import adsmodule.DispatcherModule;
import adsset.SetProviders;
import adsshared.SharedSources;
import adssupport.SupportSources;

import java.util.List;

public final class MediaComponents extends MediaComponentBase {
    public final AppComponent config;
    public final SettingsComponent appSettings;
    /**
     * Created here rather than injected. The same pool is passed to sinkProvider,
     * formatAdapterProvider and the pool binding behind the slot set.
     */
    public final BufferPool bufferPool;
    public final LoaderModule loader;
    public final DispatcherModule eventDispatcher;
    public final InstanceProvider contextProvider;
    public final TrackProviderFactory trackProvider;
    public final InterceptorChainFactory interceptorChain;
    public final InstanceProvider clockProvider;
    public final HolderFactory holder;
    public final InstanceProvider cacheProvider;
    public final InstanceProvider bufferSource;
    public final InstanceProvider sessionProvider;
    public final InstanceProvider streamProvider;
    public final InstanceProvider schemaProvider;
    public final InstanceProvider decoderProvider;
    public final InstanceProvider formatProvider;
    public final InstanceProvider sinkProvider;
    public final InstanceProvider codecProvider;
    public final InstanceProvider pathProvider;
    public final InstanceProvider headerProvider;
    public final SourceHelperFactory sourceHelper;
    public final EventHolderFactory eventHolder;
    public final InstanceProvider mapper;
    public final InstanceProvider videoProvider;
    public final InstanceProvider sessionHolder;
    public final InstanceProvider requestProvider;
    public final InstanceProvider responseProvider;
    public final InstanceProvider exchangeProvider;
    public final InstanceProvider pathBindingProvider;
    public final InstanceProvider listenerProvider;
    public final InstanceProvider schemaCacheProvider;
    public final InstanceProvider exchangeListenerProvider;
    public final InstanceProvider queryProvider;
    public final InstanceProvider timingProvider;
    public final InstanceProvider defaultsProvider;
    public final InstanceProvider paramProvider;
    /**
     * A plain SeekFactory, not memoized. This one instance goes to the builder, the stream source,
     * the seek job, the data task and every factory that receives eventBusProvider.
     */
    public final SeekFactory seekProvider;
    public final InstanceProvider streamSource;
    public final InstanceProvider stallProvider;
    public final InstanceProvider trackBindingProvider;
    public final InstanceProvider plugins;
    public final InstanceProvider linkProvider;
    public final InstanceProvider linkSetProvider;
    public final InstanceProvider formatAdapterProvider;
    public final InstanceProvider overlayProvider;
    public final InstanceProvider sessionWrapperProvider;
    public final InstanceProvider slotProvider;
    public final InstanceProvider slotSetProvider;
    public final InstanceProvider triggerProvider;
    public final InstanceProvider uploadProvider;
    public final InstanceProvider uploadSetProvider;
    public final InstanceProvider placementProvider;
    public final InstanceProvider outcomeProvider;
    public final InstanceProvider bundleProvider;
    public final InstanceProvider fetchSlotProvider;
    public final InstanceProvider schemaListenerProvider;
    public final InstanceProvider exchangeSetProvider;
    public final InstanceProvider builderProvider;
    public final InstanceProvider handlerProvider;
    public final InstanceProvider hostProvider;
    public final InstanceProvider seekJobProvider;
    /**
     * Starts with no delegate. The constructor binds the event bus to it exactly once, and
     * getEventBus reads through it.
     */
    public final DelegateProvider eventBusProvider;
    public final InstanceProvider settingsStreamProvider;
    public final InstanceProvider keyValueProvider;
    public final InstanceProvider settingsListenerProvider;
    public final InstanceProvider eventLinkProvider;
    public final InstanceProvider sessionBundleProvider;
    public final InstanceProvider selectorProvider;
    public final InstanceProvider bridgeProvider;
    public final InstanceProvider captionProvider;
    public final InstanceProvider rendererProvider;

    /**
     * A null config or settings throws NullPointerException at the first field read from it. The
     * spec, loader and dispatcher are kept in fields or handed to factories unchecked.
     */
    public MediaComponents(AppComponent config, SettingsComponent settings, RequestSpec spec, LoaderModule loader, DispatcherModule dispatcher) {
        this.config = config;
        appSettings = settings;
        bufferPool = new BufferPool();
        this.loader = loader;
        this.eventDispatcher = dispatcher;
        InstanceProvider contextSource = config.contextSource;
        contextProvider = Providers.memoize(new ContextFactory(1, contextSource));
        // trackProvider wraps the spec without memoize. It is passed to more factories than any
        // other provider, from formats and video through requests, bindings, selector and bridge.
        trackProvider = new TrackProviderFactory(spec);
        interceptorChain = new InterceptorChainFactory(dispatcher);
        // clockProvider combines the track and interceptor providers. holder wraps clockProvider
        // and is reused by the cache, the stream source, the data task and the event bus.
        clockProvider = Providers.memoize(new CombinedFactory(trackProvider, interceptorChain, 4));
        holder = new HolderFactory(clockProvider);
        cacheProvider = Providers.memoize(new CacheFactory(dispatcher, holder, 1));
        HandlerModule handlerModule = config.handlerModule;
        // The same registry is handed to handlerProvider further down, so buffers and handlers
        // share it.
        ValueRegistry registry = SupportSources.defaultRegistry;
        bufferSource = Providers.memoize(new BufferFactory(trackProvider, handlerModule, cacheProvider, registry, 0));
        WorkerModule workerModule = config.workerModule;
        sessionProvider = Providers.memoize(new CombinedFactory(workerModule, bufferSource, 0));
        AdapterGateway gateway = CommonSources.defaultGateway;
        streamProvider = Providers.memoize(new StreamFactory(bufferSource, contextProvider, gateway, 0));
        InstanceProvider timeSource = config.timeSource;
        InstanceProvider outputSource = config.outputSource;
        // holderRef and the later locals such as pathRef, stallRef, listenerSet and exchangeSetRef
        // only alias providers already built. They let later factories receive the same instance.
        HolderFactory holderRef = holder;
        schemaProvider = Providers.memoize(new SchemaFactory(contextProvider, sessionProvider, timeSource, streamProvider, outputSource, 0));
        // One shared executor is paired with video, request/response and parameter providers
        // throughout. listenerExecutor and bundleExecutor are aliases of it.
        ExecutorSource executor = SharedSources.defaultExecutor;
        decoderProvider = Providers.memoize(new DecoderFactory(schemaProvider, executor, cacheProvider, 0));
        InstanceProvider requestSource = settings.requestSource;
        HostDependency hostDependency = config.hostDependency;
        formatProvider = Providers.memoize(new FormatFactory(requestSource, trackProvider, hostDependency, 0));
        sinkProvider = Providers.memoize(new CombinedFactory(bufferPool, formatProvider));
        int setInit = SetProvider.initMarker;
        // Each SetProvider gets two lists presized to exactly the number of entries added. Here
        // the first list holds sinkProvider, and the second holds the two codec sources from
        // settings plus decoderProvider. Every set below follows this pattern.
        List codecItems = ListUtils.presized(1);
        List codecCollections = ListUtils.presized(3);
        codecCollections.add(settings.codecListeners);
        codecCollections.add(settings.codecObservers);
        codecCollections.add(decoderProvider);
        codecItems.add(sinkProvider);
        SetProvider codecSet = new SetProvider(codecItems, codecCollections);
        codecProvider = Providers.memoize(new CodecFactory(codecSet, 1));
        // One path provider is built from the shared PathFactory.instance. The path binding,
        // query, timing, link, slot and placement providers all build on it.
        pathProvider = Providers.memoize(PathFactory.instance);
        InstanceProvider headerTime = config.timeSource;
        headerProvider = Providers.memoize(new HeaderFactory(pathProvider, headerTime, 0));
        sourceHelper = new SourceHelperFactory(spec);
        eventHolder = new EventHolderFactory(spec);
        InstanceProvider metricsSource = config.metricsSource;
        InstanceProvider networkSource = config.networkSource;
        InstanceProvider environmentSource = settings.environmentSource;
        SourceHelperFactory helper = sourceHelper;
        InstanceProvider formats = formatProvider;
        InstanceProvider headers = headerProvider;
        mapper = Providers.memoize(new MapperFactory(metricsSource, networkSource, trackProvider, eventHolder, environmentSource));
        LoaderAccessor loaderAccessor = new LoaderAccessor(1, loader);
        LoaderSupplier loaderSupplier = new LoaderSupplier(2, loader);
        WorkerModule videoWorker = config.workerModule;
        InstanceProvider videoTime = config.timeSource;
        InstanceProvider keySource = config.keySource;
        InstanceProvider inputSource = settings.inputSource;
        InstanceProvider cacheSource = config.cacheSource;
        InstanceProvider cache = cacheProvider;
        InstanceProvider layoutSource = settings.layoutSource;
        InstanceProvider schema = schemaProvider;
        FlagDependency flagDependency = config.flagDependency;
        InstanceProvider paths = pathProvider;
        InstanceProvider videoEnvironment = settings.environmentSource;
        SourceHelperFactory videoHelper;
        TrackProviderFactory tracks;
        // videoHelper and tracks are assigned inside this argument list, and requestProvider reads
        // them below, so this statement must stay before it. videoProvider is then wrapped once
        // for each consumer: adapter, combined, listener adapter, bridge and video listener
        // factories, each with the shared executor.
        videoProvider = Providers.memoize(new VideoFactory(videoWorker, videoTime, keySource, videoHelper = helper, tracks = trackProvider, inputSource, mapper, loaderAccessor, loaderSupplier, cacheSource, layoutSource, flagDependency, videoEnvironment));
        AdapterFactory videoAdapter = new AdapterFactory(videoProvider, executor, 1);
        List sessionItems = ListUtils.presized(3);
        List sessionCollections = ListUtils.presized(2);
        sessionItems.add(settings.sessionListeners);
        sessionCollections.add(settings.sessionObservers);
        sessionCollections.add(settings.sessionCallbacks);
        sessionItems.add(headers);
        sessionItems.add(videoAdapter);
        SetProvider sessionSet = new SetProvider(sessionItems, sessionCollections);
        // The session set mixes the settings session sources with the header provider and the
        // video adapter. sessionHolder feeds the session wrapper, the selector and the renderer.
        sessionHolder = Providers.memoize(new SessionFactory(sessionSet, 0));
        WorkerModule requestWorker = config.workerModule;
        InstanceProvider fetchSource = config.fetchSource;
        InstanceProvider optionSource = config.optionSource;
        InstanceProvider requestMetrics = config.metricsSource;
        requestProvider = Providers.memoize(new RequestFactory(requestWorker, fetchSource, optionSource, videoHelper, tracks, requestMetrics));
        WorkerModule responseWorker = config.workerModule;
        InstanceProvider responseFetch = config.fetchSource;
        InstanceProvider responseMetrics = config.metricsSource;
        InstanceProvider localeSource = config.localeSource;
        InstanceProvider jobSource = settings.jobSource;
        responseProvider = Providers.memoize(new ResponseFactory(responseWorker, responseFetch, helper, trackProvider, responseMetrics, localeSource, jobSource));
        // The exchange, exchange listener, upload and outcome providers are all built from the
        // same requestProvider and responseProvider pair. Only the factory class and its trailing
        // int differ between them.
        exchangeProvider = Providers.memoize(new ExchangeFactory(requestProvider, executor, responseProvider, 2));
        InstanceProvider bindingTime = config.timeSource;
        InstanceProvider pathRef;
        pathBindingProvider = Providers.memoize(new PathBindingFactory(pathRef = paths, bindingTime, 0));
        CombinedFactory videoCombined = new CombinedFactory(videoProvider, executor, 1);
        List listenerItems = ListUtils.presized(5);
        List listenerCollections = ListUtils.presized(2);
        listenerItems.add(settings.eventListeners);
        listenerItems.add(settings.eventObservers);
        listenerCollections.add(settings.eventCallbacks);
        listenerCollections.add(settings.eventHandlers);
        listenerItems.add(exchangeProvider);
        listenerItems.add(pathBindingProvider);
        listenerItems.add(videoCombined);
        InstanceProvider listenerSet;
        // listenerSet holds the same provider as listenerProvider. It is passed to BuilderFactory,
        // while the field itself feeds the selector and the renderer.
        listenerProvider = listenerSet = androidx.fragment.app.z0_2.a(1, new SetProvider(listenerItems, listenerCollections));
        schemaCacheProvider = Providers.memoize(new SchemaCacheFactory(schema, cache));
        exchangeListenerProvider = Providers.memoize(new ExchangeListenerFactory(requestProvider, executor, responseProvider, 2));
        InstanceProvider queryTime = config.timeSource;
        queryProvider = Providers.memoize(new QueryFactory(pathRef, queryTime, 0));
        InstanceProvider timingTime = config.timeSource;
        timingProvider = Providers.memoize(new TimingFactory(pathRef, timingTime, 0));
        // defaultsProvider is used twice: through the SetupFactory in the parameter set, and
        // directly by the event bus.
        this.defaultsProvider = Providers.memoize(DefaultsFactory.instance);
        SetupFactory defaultsSetup = new SetupFactory(this.defaultsProvider, executor, 0);
        List paramItems = ListUtils.presized(2);
        List paramCollections = ListUtils.presized(1);
        paramCollections.add(settings.paramListeners);
        paramItems.add(timingProvider);
        paramItems.add(defaultsSetup);
        SetProvider paramSet = new SetProvider(paramItems, paramCollections);
        this.paramProvider = Providers.memoize(new CombinedFactory(paramSet, trackProvider, 2));
        ListenerAdapterFactory paramAdapter = new ListenerAdapterFactory(this.paramProvider, executor, 0);
        ListenerAdapterFactory videoListenerAdapter = new ListenerAdapterFactory(videoProvider, executor, 1);
        SeekFactory seekFactory;
        this.seekProvider = seekFactory = new SeekFactory(loader);
        // streamSource binds the shared seek factory to holder. DispatcherAdapterFactory then
        // adapts it for the stall set.
        this.streamSource = Providers.memoize(new SetupFactory(this.seekProvider, holderRef, 1));
        DispatcherAdapterFactory dispatcherAdapter = new DispatcherAdapterFactory(dispatcher, this.streamSource, 1);
        List stallItems = ListUtils.presized(7);
        List stallCollections = ListUtils.presized(3);
        stallItems.add(appSettings.stallListeners);
        stallItems.add(appSettings.stallObservers);
        stallCollections.add(appSettings.stallCallbacks);
        stallCollections.add(appSettings.stallHandlers);
        stallCollections.add(schemaCacheProvider);
        stallItems.add(exchangeListenerProvider);
        stallItems.add(queryProvider);
        stallItems.add(paramAdapter);
        stallItems.add(videoListenerAdapter);
        stallItems.add(dispatcherAdapter);
        SetProvider stallSet = new SetProvider(stallItems, stallCollections);
        InstanceProvider stallRef;
        // The stall set is the largest one. Its first list takes both settings stall sources, the
        // exchange listener, query, parameter adapter, video listener adapter and dispatcher
        // adapter. Its second list holds the remaining two stall sources and schemaCacheProvider.
        stallProvider = stallRef = Providers.memoize(new StallFactory(1, stallSet));
        InstanceProvider bindingNetwork = this.config.networkSource;
        trackBindingProvider = Providers.memoize(new CombinedFactory(trackProvider, bindingNetwork, 3));
        LinkFactory trackLink = new LinkFactory(trackBindingProvider, executor, 0);
        List pluginItems = ListUtils.presized(1);
        List pluginCollections = ListUtils.presized(1);
        pluginCollections.add(appSettings.pluginListeners);
        pluginItems.add(trackLink);
        SetProvider pluginSet = new SetProvider(pluginItems, pluginCollections);
        this.plugins = Providers.memoize(new PluginFactory(pluginSet, 1));
        InstanceProvider linkTime = this.config.timeSource;
        this.linkProvider = Providers.memoize(new LinkFactory(pathRef, linkTime, 1));
        List linkItems = ListUtils.presized(1);
        List linkCollections = ListUtils.presized(1);
        linkCollections.add(appSettings.linkListeners);
        linkItems.add(this.linkProvider);
        InstanceProvider linkSet;
        // linkSetProvider is read twice, as linkSet by the builder and directly by the renderer.
        linkSetProvider = linkSet = androidx.fragment.app.z0_2.a(4, new SetProvider(linkItems, linkCollections));
        formatAdapterProvider = Providers.memoize(new AdapterFactory(bufferPool, formats));
        BridgeFactory videoBridge = new BridgeFactory(videoProvider, executor, 1);
        List overlayItems = ListUtils.presized(6);
        List overlayCollections = ListUtils.presized(3);
        overlayItems.add(appSettings.overlayListeners);
        overlayItems.add(appSettings.overlayObservers);
        overlayItems.add(appSettings.overlayCallbacks);
        overlayCollections.add(appSettings.overlayHandlers);
        overlayCollections.add(appSettings.overlayWatchers);
        overlayCollections.add(appSettings.overlayHooks);
        overlayItems.add(appSettings.overlaySinks);
        overlayItems.add(formatAdapterProvider);
        overlayItems.add(videoBridge);
        SetProvider overlaySet = new SetProvider(overlayItems, overlayCollections);
        overlayProvider = Providers.memoize(new OverlayFactory(overlaySet, 0));
        sessionWrapperProvider = Providers.memoize(new SessionWrapperFactory(1, sessionHolder));
        PoolBindingFactory poolBinding = new PoolBindingFactory(bufferPool, sessionWrapperProvider, 3);
        InstanceProvider slotTime = this.config.timeSource;
        slotProvider = Providers.memoize(new SlotFactory(pathRef, slotTime, 0));
        List slotItems = ListUtils.presized(2);
        List slotCollections = ListUtils.presized(1);
        slotCollections.add(appSettings.slotListeners);
        slotItems.add(poolBinding);
        slotItems.add(slotProvider);
        // The slot set is shared by the selector and the renderer, so both see the same pool
        // binding and slot provider.
        this.slotSetProvider = androidx.fragment.app.z0_2.a(2, new SetProvider(slotItems, slotCollections));
        // The first list is presized to zero and stays empty. The trigger set is fed only by the
        // settings trigger listeners.
        List triggerItems = ListUtils.presized(0);
        List triggerCollections = ListUtils.presized(1);
        triggerCollections.add(appSettings.triggerListeners);
        SetProvider triggerSet = new SetProvider(triggerItems, triggerCollections);
        triggerProvider = Providers.memoize(new TriggerFactory(triggerSet));
        uploadProvider = Providers.memoize(new UploadFactory(requestProvider, executor, responseProvider, 0));
        List uploadItems = ListUtils.presized(1);
        uploadSetProvider = androidx.fragment.app.z0_2.a(3, SetProviders.withSingle(uploadItems, uploadProvider, uploadItems, ListUtils.presized(0)));
        InstanceProvider placementTime = this.config.timeSource;
        placementProvider = Providers.memoize(new PlacementFactory(pathProvider, placementTime, 0));
        VideoListenerFactory videoListener = new VideoListenerFactory(videoProvider, executor, 0);
        List placementItems = ListUtils.presized(2);
        List placementCollections = ListUtils.presized(1);
        placementCollections.add(appSettings.placementListeners);
        placementItems.add(placementProvider);
        placementItems.add(videoListener);
        SetProvider placementSet = new SetProvider(placementItems, placementCollections);
        EngagementFactory engagement = new EngagementFactory(placementSet);
        outcomeProvider = Providers.memoize(new OutcomeFactory(requestProvider, responseProvider));
        List outcomeItems = ListUtils.presized(1);
        SetProvider outcomeSet = SetProviders.withSingle(outcomeItems, outcomeProvider, outcomeItems, ListUtils.presized(0));
        InstanceProvider bundleKeys = this.config.keySource;
        ExecutorSource bundleExecutor;
        ExecutorSource listenerExecutor = bundleExecutor = executor;
        // The bundle combines the placement engagement, the outcome set and the key source on the
        // shared executor.
        bundleProvider = Providers.memoize(new BundleFactory(engagement, outcomeSet, bundleExecutor, bundleKeys, 2));
        // One settings helper is shared by the request metadata and the four settings and event
        // providers built on eventBusProvider.
        SettingsHelperFactory settingsHelper = new SettingsHelperFactory(spec);
        SettingsComponent settingsRef = appSettings;
        InstanceProvider adSource = settingsRef.adSource;
        InstanceProvider formatSource = settingsRef.formatSource;
        RequestMetadataFactory requestMetadata = new RequestMetadataFactory(trackProvider, settingsHelper, adSource, eventHolder, formatSource);
        List tagItems = ListUtils.presized(1);
        List tagCollections = ListUtils.presized(1);
        tagCollections.add(appSettings.tagListeners);
        tagItems.add(appSettings.tagObservers);
        SetProvider tagSet = new SetProvider(tagItems, tagCollections);
        TagFactory tags = new TagFactory(tagSet);
        InfoSource infoSource = appSettings.infoSource;
        LoadFactory load = new LoadFactory(sourceHelper, trackProvider, codecProvider, overlayProvider, infoSource, requestMetadata, pathProvider, tags);
        FetchStateFactory fetchState;
        // A single FetchStateFactory instance, not memoized, is shared by the fetch slot, the
        // builder, the keyed factory and the helper factory.
        FetchStateFactory fetchStateRef = fetchState = new FetchStateFactory(dispatcher);
        InstanceProvider fetchOutput = this.config.outputSource;
        InstanceProvider fetchSlot;
        fetchSlotProvider = fetchSlot = Providers.memoize(new SlotFactory(fetchStateRef, fetchOutput, 1));
        schemaListenerProvider = Providers.memoize(new SchemaListenerFactory(schemaProvider, listenerExecutor, cacheProvider, 0));
        List exchangeItems = ListUtils.presized(0);
        List exchangeCollections = ListUtils.presized(2);
        exchangeCollections.add(appSettings.exchangeListeners);
        exchangeCollections.add(schemaListenerProvider);
        SetProvider exchangeSet = new SetProvider(exchangeItems, exchangeCollections);
        InstanceProvider exchangeRequests = appSettings.requestSource;
        InstanceProvider exchangeSetRef;
        exchangeSetProvider = exchangeSetRef = Providers.memoize(new ExchangeFactory(exchangeRequests, exchangeSet, trackProvider, 3));
        SettingsComponent builderSettings = appSettings;
        InstanceProvider builderRequests = builderSettings.requestSource;
        StateRegistry stateRegistry = builderSettings.stateRegistry;
        AppComponent builderConfig = this.config;
        InstanceProvider builderCache = builderConfig.cacheSource;
        HandlerModule builderHandler = builderConfig.handlerModule;
        OptionsModule options = builderSettings.options;
        InstanceProvider builderOutput = builderConfig.outputSource;
        InstanceProvider builderNetwork = builderConfig.networkSource;
        InstanceProvider builderEnvironment = builderSettings.environmentSource;
        // The builder needs the stall, listener, link, fetch slot and exchange set providers, so
        // it can only be built after all of them.
        builderProvider = Providers.memoize(new BuilderFactory(builderRequests, stateRegistry, interceptorChain, fetchState, seekFactory, builderCache, stallRef, listenerSet, linkSet, trackProvider, builderHandler, options, schemaProvider, fetchSlot, builderOutput, exchangeSetRef, builderNetwork, builderEnvironment));
        BuilderStateFactory builderState;
        // builderState wraps the builder provider and is shared by the keyed factory and the event
        // bus.
        BuilderStateFactory builderStateRef = builderState = new BuilderStateFactory(builderProvider);
        HandlerModule handlerSource = this.config.handlerModule;
        handlerProvider = Providers.memoize(new HandlerFactory(handlerSource, registry, 1));
        AppComponent hostConfig = this.config;
        InstanceProvider hostTime = hostConfig.timeSource;
        InstanceProvider hostRequests = appSettings.requestSource;
        InstanceProvider hostOutput = hostConfig.outputSource;
        hostProvider = Providers.memoize(new HostFactory(handlerProvider, hostTime, hostRequests, hostOutput, 0));
        SettingsComponent modelSettings = appSettings;
        InstanceProvider modelSource = modelSettings.modelSource;
        KeyedFactory keyed = new KeyedFactory(modelSource, fetchStateRef, hostProvider, builderStateRef, 0);
        InstanceProvider helperModel = modelSettings.modelSource;
        HelperFactory helperFactory = new HelperFactory(helperModel, fetchStateRef, 1);
        SeekJobFactory seekJob = new SeekJobFactory(seekProvider);
        InstanceProvider seekJobRef;
        seekJobProvider = seekJobRef = Providers.memoize(new LogFactory(3, seekJob));
        AppComponent dataConfig = this.config;
        UserData userData = dataConfig.userData;
        OptionsModule dataOptions = appSettings.options;
        SeekFactory dataSeek = this.seekProvider;
        InstanceProvider dataTime = dataConfig.timeSource;
        // The data task gathers the keyed and helper factories, holder, the seek factory and the
        // seek job provider. It is used by the session bundle and by the event bus.
        DataTaskFactory dataTask = new DataTaskFactory(userData, dataOptions, holder, dataSeek, keyed, helperFactory, dataTime, seekJobProvider);
        eventBusProvider = new DelegateProvider();
        InstanceProvider settingsStream;
        // This provider and the next four receive eventBusProvider before it has a delegate. The
        // event bus below takes all five, which is the cycle the delegate closes. Each of them
        // holds the DelegateProvider rather than the bus.
        settingsStreamProvider = settingsStream = Providers.memoize(new StreamFactory(settingsHelper, eventBusProvider, dataSeek, 1));
        InstanceProvider keyValues;
        keyValueProvider = keyValues = Providers.memoize(new KeyValueFactory(settingsHelper, eventBusProvider, this.seekProvider));
        InstanceProvider settingsListener;
        settingsListenerProvider = settingsListener = Providers.memoize(new SchemaListenerFactory(settingsHelper, eventBusProvider, this.seekProvider, 1));
        InstanceProvider eventLink;
        eventLinkProvider = eventLink = Providers.memoize(new LinkFactory(eventBusProvider, this.seekProvider, 2));
        WorkerModule bundleWorker = this.config.workerModule;
        InstanceProvider sessionBundle;
        sessionBundleProvider = sessionBundle = Providers.memoize(new BundleFactory(bundleWorker, this.seekProvider, dataTask, eventBusProvider, 3));
        AppComponent busConfig = this.config;
        WorkerModule busWorker = busConfig.workerModule;
        SettingsComponent busSettings = appSettings;
        OptionsModule busOptions = busSettings.options;
        SystemFactory system = new SystemFactory(busWorker, busOptions);
        InstanceProvider busTime = busConfig.timeSource;
        StateRegistry busRegistry = busSettings.stateRegistry;
        InstanceProvider busCache = busConfig.cacheSource;
        HandlerModule busHandler = busConfig.handlerModule;
        WorkerModule busWorkerRef = busConfig.workerModule;
        InstanceProvider sessionSource = busConfig.sessionSource;
        // The event bus is the last large node. It draws on load, the builder state, the data
        // task, the five delegate-holding providers, the system factory and the shared seek,
        // holder and defaults providers.
        InstanceProvider eventBus = Providers.memoize(new EventBusFactory(load, busTime, this.seekProvider, builderState, dataTask, holder, busRegistry, settingsStream, keyValues, settingsListener, eventLink, sessionBundle, system, busCache, busHandler, busWorkerRef, seekJobRef,
                this.defaultsProvider, sessionSource));
        // The event bus delegate may be bound only once, after the graph that uses it is built.
        if (eventBusProvider.delegate != null) {
            throw new IllegalStateException();
        }
        // Binding here, after every consumer exists, is what lets getEventBus return this bus
        // through eventBusProvider.
        eventBusProvider.delegate = eventBus;
        SettingsComponent selectorSettings = appSettings;
        InstanceProvider eventSource = selectorSettings.eventSource;
        InstanceProvider windowSource = selectorSettings.windowSource;
        // The selector and the renderer share the listener, session, event source, slot set and
        // window inputs. The selector adds trackProvider and eventHolder, while the renderer uses
        // linkSetProvider instead.
        selectorProvider = Providers.memoize(new SelectorFactory(listenerProvider, sessionHolder, eventSource, this.slotSetProvider, windowSource, trackProvider, eventHolder));
        InstanceProvider bridgeRequests = appSettings.requestSource;
        bridgeProvider = Providers.memoize(new BridgeFactory(bridgeRequests, trackProvider, 2));
        InstanceProvider captionTime = this.config.timeSource;
        // Captions depend on hostProvider and bridgeProvider, so both are built just before this
        // line.
        captionProvider = Providers.memoize(new CaptionFactory(captionTime, hostProvider, bridgeProvider));
        SettingsComponent rendererSettings = appSettings;
        InstanceProvider rendererEvents = rendererSettings.eventSource;
        InstanceProvider rendererWindow = rendererSettings.windowSource;
        rendererProvider = Providers.memoize(new RendererFactory(listenerProvider, sessionHolder, rendererEvents, this.slotSetProvider, rendererWindow, linkSetProvider, 1));
    }

    /**
     * Reads the workspace state from the settings base module, the player state from the loader
     * and the view state from the dispatcher. Each is cast and passed to Checks.checkPresent. The
     * session bundle is handed over through Providers.lazily, and provide() is not called here.
     */
    public final PlaybackSession buildSession() {
        WorkspaceState workspaceState = (WorkspaceState) appSettings.baseModule.value;
        Checks.checkPresent(workspaceState);
        PlayerState playerState = (PlayerState) this.loader.value;
        Checks.checkPresent(playerState);
        ViewState viewState = (ViewState) eventDispatcher.instance;
        Checks.checkPresent(viewState);
        LazyInstance lazySession = Providers.lazily(sessionBundleProvider);
        return new PlaybackSession(workspaceState, playerState, viewState, lazySession);
    }

    /**
     * Like the other getters, this casts the result of provide(). If the factory yields a
     * different type, the call throws ClassCastException.
     */
    public final SelectorService getTrackSelector() {
        return (SelectorService) selectorProvider.provide();
    }

    public final RendererService getRenderer() {
        return (RendererService) rendererProvider.provide();
    }

    public final EventHub getEventBus() {
        return (EventHub) eventBusProvider.provide();
    }

    public final CaptionService getCaptions() {
        return (CaptionService) captionProvider.provide();
    }
}
