/*
 * Builds a per-request object graph for audio playback from the parent RootComponent, the
 * FeatureModule, the RequestParams and the ConfigModule. The constructor creates dozens of
 * providers in dependency order, so each factory receives the providers it needs before any object
 * is requested. Many later providers are SetProviders that mix entries supplied by the module with
 * entries built here. Several pieces are shared across the graph: contextBinder,
 * localObserverProvider, the quota and keyring pair, feedProvider and one job executor. Most
 * public methods just call get() on a provider and cast the result, while the bundle methods and
 * createRenderer wrap the results in new objects.
 */
package app.audio;

import android.content.Context;

import base.Defaults;
import collect.Counter;
import collect.Lists;
import compose.ComposerSetters;
import config.RequestParams;
import flow.FlowCollector;
import runtime.ComposeRuntimeError;
import sets.SetFactories;

import java.util.List;
import java.util.Set;

public final class AppComponent extends BaseComponent {

    /**
     * The enclosing component. Its dispatcher, timeProvider, userProvider, tokenProvider and other
     * providers feed many factories below, and createRenderer reads its audioOutputProvider.
     */
    public final RootComponent parentComponent;
    public final FeatureModule module;
    /**
     * Created fresh in the constructor and passed to handlerProvider, adapterProvider and
     * volumeZone, so those three work against the same instance.
     */
    public final ComposerSetters registry;
    public final RequestParams params;
    public final ConfigModule configModule;
    public final EventHub eventBus;
    /**
     * Built once from params and passed to most factories here, so every provider that depends on
     * request data sees the same binder.
     */
    public final ContextBinder contextBinder;
    /**
     * Each InstanceProvider field below is assigned once in the constructor; the public methods
     * only read these fields through get().
     */
    public final InstanceProvider displayProvider;
    public final InstanceProvider handlerProvider;
    public final InstanceProvider updateProvider;
    public final InstanceProvider valueProvider;
    public final InstanceProvider queryProvider;
    public final InstanceProvider queryHandlerProvider;
    public final InstanceProvider optionProvider;
    public final InstanceProvider nodeProvider;
    public final InstanceProvider resultProvider;
    public final InstanceProvider keyNotifierProvider;
    public final InstanceProvider localObserverProvider;
    public final InstanceProvider noticeProvider;
    public final InstanceProvider uiProvider;
    public final InstanceProvider feedProvider;
    public final InstanceProvider quotaProvider;
    public final InstanceProvider keyringProvider;
    public final InstanceProvider filterProvider;
    public final InstanceProvider queueProvider;
    public final InstanceProvider timerProvider;
    public final InstanceProvider timerHandlerProvider;
    public final InstanceProvider nodePolicyProvider;
    public final InstanceProvider inputProvider;
    public final InstanceProvider mediaSourceSetProvider;
    public final InstanceProvider zoneListenerProvider;
    public final InstanceProvider recorderHookProvider;
    public final InstanceProvider modeNotifierProvider;
    public final InstanceProvider dispatchProvider;
    public final InstanceProvider monitorProvider;
    public final InstanceProvider trackManagerProvider;
    public final InstanceProvider bindingHandlerProvider;
    public final InstanceProvider downloaderProvider;
    public final InstanceProvider joinProvider;
    public final InstanceProvider dataQueueProvider;
    public final InstanceProvider adapterProvider;
    public final InstanceProvider playbackNotifierProvider;
    public final InstanceProvider volumeKeeperProvider;
    public final InstanceProvider slotProvider;
    public final InstanceProvider throttleProvider;
    public final InstanceProvider metadataStoreProvider;
    public final InstanceProvider queueQueryProvider;
    public final InstanceProvider uploadProvider;
    public final InstanceProvider sourceObserverProvider;
    public final InstanceProvider playlistProvider;
    public final InstanceProvider jitterLogProvider;
    public final InstanceProvider overlayProvider;
    public final InstanceProvider deviceNotifierProvider;
    public final InstanceProvider watcherProvider;
    public final InstanceProvider imageProvider;
    public final InstanceProvider captionSourceProvider;
    public final InstanceProvider shareProvider;
    public final InstanceProvider dispatchSetProvider;
    public final InstanceProvider sessionProvider;
    public final InstanceProvider layoutProvider;
    public final InstanceProvider logSinkProvider;
    public final InstanceProvider controllerProvider;

    public AppComponent(RootComponent root, FeatureModule module, RequestParams params, ConfigModule configModule) {
        this.parentComponent = root;
        this.module = module;
        this.registry = new ComposerSetters();
        // Used only by the ExchangeFactory that is added to keyNotifiers further down.
        FutureChain onContextUnbound = new FutureChain();
        this.params = params;
        this.configModule = configModule;
        this.eventBus = new EventHub();
        new Counter(0);
        this.contextBinder = new ContextBinder(params);

        // Start of the provider chain: display, handler, update, value, query and the rest each
        // take earlier fields as arguments. These lines must keep this order, because reading a
        // final field before it is assigned does not compile.
        this.displayProvider = CachingProvider.of(new DisplayFactory(module.contextProvider, this.contextBinder, root.heartbeat, 0));
        this.handlerProvider = CachingProvider.of(new HandlerFactory(this.registry, this.displayProvider));
        this.updateProvider = CachingProvider.of(new UpdateFactory(1, root.updateSource));
        this.valueProvider = CachingProvider.of(new ValueFactory(this.contextBinder, 0));
        this.queryProvider = CachingProvider.of(new QueryFactory(this.contextBinder, root.environment, this.valueProvider, FlowCollector.errorReporter, 0));
        this.queryHandlerProvider = CachingProvider.of(new HandlerFactory(root.dispatcher, this.queryProvider, 0));
        this.optionProvider = CachingProvider.of(new OptionFactory(this.queryProvider, this.updateProvider, ComposeRuntimeError.actionGuard, 0));
        // nodeProvider gathers the update, query-handler and option providers plus two root
        // providers. It is reused later by resultProvider, nodePolicyProvider, throttleProvider,
        // shareProvider and the controller.
        this.nodeProvider = CachingProvider.of(new NodeFactory(this.updateProvider, this.queryHandlerProvider, root.timeProvider, this.optionProvider, root.orderProvider, 0));
        // This one executor is passed to every factory below that takes an executor, including the
        // feed wrappers, the quota and keyring users and BroadcastFactory.
        JobExecutor jobExecutor = Defaults.jobExecutor;
        this.resultProvider = CachingProvider.of(new ResultFactory(this.nodeProvider, jobExecutor, this.valueProvider, 0));

        // bridgeFactory is shared by the wrapper and exchange chain, feedProvider and
        // inputProvider.
        BridgeFactory bridgeFactory = new BridgeFactory(configModule);
        WrapperFactory wrapperFactory = new WrapperFactory(bridgeFactory);
        ExchangeFactory exchangeFactory = new ExchangeFactory(onContextUnbound, wrapperFactory, 2);
        int defaultSize = SetProvider.defaultSize;
        // Each SetProvider takes two lists. Here keyNotifiers gets handlerProvider and
        // exchangeFactory, and keyNotifierSets gets the two module providers plus resultProvider.
        // In this pair and in every pair below, each list's capacity equals the number of entries
        // added to it.
        List keyNotifiers = Lists.withCapacity(2);
        List keyNotifierSets = Lists.withCapacity(3);
        keyNotifierSets.add(module.keyExtrasProvider);
        keyNotifierSets.add(module.keyDefaultsProvider);
        keyNotifiers.add(this.handlerProvider);
        keyNotifierSets.add(this.resultProvider);
        keyNotifiers.add(exchangeFactory);
        // keyNotifierProvider is also wrapped by watcherProvider and is read directly by
        // createRenderer and getKeyNotifier.
        this.keyNotifierProvider = CachingProvider.of(new ValueFactory(new SetProvider(keyNotifiers, keyNotifierSets), 1));
        // Shared by the notice, queue, timer, monitor, join, slot and playlist factories, each of
        // which is paired with root.timeProvider; createRenderer also reads it.
        this.localObserverProvider = CachingProvider.of(KeySupplier.INSTANCE);
        this.noticeProvider = CachingProvider.of(new NoticeFactory(this.localObserverProvider, root.timeProvider, 0));

        // userFactory goes to the feed, quota and keyring factories, while targetFactory goes only
        // to uiProvider.
        UserFactory userFactory = new UserFactory(params);
        TargetFactory targetFactory = new TargetFactory(params);
        this.uiProvider = CachingProvider.of(new UiFactory(root.userProvider, root.tokenProvider, this.contextBinder, targetFactory, module.policyProvider));
        VendorFactory vendorFactory = new VendorFactory(2, configModule);
        // feedProvider must follow uiProvider, vendorFactory and bridgeFactory. It is then wrapped
        // five more times with the shared executor (adapter, yield, handler, size and keep-alive)
        // for the mode, media, track, playback and device sets.
        this.feedProvider = CachingProvider.of(new FeedFactory(root.dispatcher, root.timeProvider, root.keyProvider, userFactory, this.contextBinder, module.feedSourceProvider, this.uiProvider, vendorFactory, bridgeFactory, root.configProvider, module.feedOptionsProvider, root.fallback, module.policyProvider));

        AdapterFactory feedAdapter = new AdapterFactory(this.feedProvider, jobExecutor, 1);
        // quotaProvider and keyringProvider are used as a pair: the filter, dispatch, upload and
        // overlay factories each take both.
        this.quotaProvider = CachingProvider.of(new QuotaFactory(root.dispatcher, root.sourceProvider, root.limitProvider, userFactory, this.contextBinder, root.userProvider));
        this.keyringProvider = CachingProvider.of(new KeyringFactory(root.dispatcher, root.sourceProvider, userFactory, this.contextBinder, root.userProvider, root.localeProvider, module.keyringSourceProvider));
        this.filterProvider = CachingProvider.of(new FilterFactory(this.quotaProvider, jobExecutor, this.keyringProvider, 2));
        this.queueProvider = CachingProvider.of(new QueueFactory(this.localObserverProvider, root.timeProvider, 0));
        this.timerProvider = CachingProvider.of(new TimerFactory(this.localObserverProvider, root.timeProvider, 0));
        List timers = Lists.withCapacity(1);
        List timerSets = Lists.withCapacity(1);
        timerSets.add(module.timerSetProvider);
        timers.add(this.timerProvider);
        // timerHandlerProvider joins timerProvider with module.timerSetProvider through a
        // one-entry SetProvider.
        this.timerHandlerProvider = CachingProvider.of(new HandlerFactory(new SetProvider(timers, timerSets), this.contextBinder, 2));

        YieldFactory timerYield = new YieldFactory(this.timerHandlerProvider, jobExecutor, 0);
        YieldFactory feedYield = new YieldFactory(this.feedProvider, jobExecutor, 1);
        this.nodePolicyProvider = CachingProvider.of(new PolicyFactory(this.nodeProvider, this.valueProvider));
        MetricsSink metricsSink = ComposeRuntimeError.metricsSink;
        this.inputProvider = CachingProvider.of(new InputFactory(root.dispatcher, bridgeFactory, this.contextBinder, root.environment, metricsSink));
        AnchorFactory anchorFactory = new AnchorFactory(configModule, this.inputProvider, 2);

        // The media source set has seven items (two from the module, five built here) and three
        // sets (two from the module plus nodePolicyProvider). It must come before
        // zoneListenerProvider, which wraps it.
        List mediaSources = Lists.withCapacity(7);
        List mediaSourceSets = Lists.withCapacity(3);
        mediaSources.add(module.mediaPrimaryProvider);
        mediaSources.add(module.mediaSecondaryProvider);
        mediaSourceSets.add(module.mediaExtrasProvider);
        mediaSourceSets.add(module.mediaDefaultsProvider);
        mediaSources.add(this.filterProvider);
        mediaSources.add(this.queueProvider);
        mediaSources.add(timerYield);
        mediaSources.add(feedYield);
        mediaSourceSets.add(this.nodePolicyProvider);
        mediaSources.add(anchorFactory);
        this.mediaSourceSetProvider = CachingProvider.of(new WatcherFactory(1, new SetProvider(mediaSources, mediaSourceSets)));
        // zoneListenerProvider is reused by zoneFactory, zoomFactory, headerFactory and
        // audioFactory. createRenderer also turns it into publisher listeners through
        // configModule.
        this.zoneListenerProvider = CachingProvider.of(new AmbientFactory(this.mediaSourceSetProvider, this.contextBinder, root.keyProvider, jobExecutor, 0));
        ZoneFactory zoneFactory = new ZoneFactory(configModule, this.zoneListenerProvider, 4);

        ArchiveFactory archiveFactory = new ArchiveFactory(root.dispatcher, module.outputMonitor);
        ReplyFactory replyFactory = new ReplyFactory(configModule);
        // recorderHookProvider feeds journalFactory here and is bound to the background executor
        // in createRenderer's publisher.
        this.recorderHookProvider = CachingProvider.of(new LoaderFactory(archiveFactory, root.dispatcher, root.archiveProvider, replyFactory, metricsSink));
        JournalFactory journalFactory = new JournalFactory(configModule, this.recorderHookProvider, 1);

        // The mode set has five items (two from the module, plus noticeProvider, feedAdapter and
        // journalFactory) and three sets. modeNotifierProvider must exist before
        // volumeKeeperProvider, which wraps it.
        List modes = Lists.withCapacity(5);
        List modeSets = Lists.withCapacity(3);
        modes.add(module.modeProvider);
        modeSets.add(module.modeExtrasProvider);
        modeSets.add(module.modeDefaultsProvider);
        modes.add(module.modeFallbackProvider);
        modes.add(this.noticeProvider);
        modes.add(feedAdapter);
        modeSets.add(zoneFactory);
        modes.add(journalFactory);
        this.modeNotifierProvider = CachingProvider.of(new NotifierFactory(new SetProvider(modes, modeSets), 0));

        this.dispatchProvider = CachingProvider.of(new DispatchFactory(this.quotaProvider, jobExecutor, this.keyringProvider, 2));
        this.monitorProvider = CachingProvider.of(new MonitorFactory(this.localObserverProvider, root.timeProvider, 0));
        HandlerFactory feedHandler = new HandlerFactory(this.feedProvider, jobExecutor, 1);
        List tracks = Lists.withCapacity(5);
        List trackSets = Lists.withCapacity(2);
        tracks.add(module.trackPrimaryProvider);
        tracks.add(module.trackSecondaryProvider);
        trackSets.add(module.trackExtrasProvider);
        trackSets.add(module.trackDefaultsProvider);
        tracks.add(this.dispatchProvider);
        tracks.add(this.monitorProvider);
        tracks.add(feedHandler);
        // Unlike most fields, this one is built through androidx.fragment.app.z0_2.a rather than
        // CachingProvider.of. The same call also builds dataQueueProvider, metadataStoreProvider
        // and sourceObserverProvider.
        this.trackManagerProvider = androidx.fragment.app.z0_2.a(1, new SetProvider(tracks, trackSets));

        // Short chain for the downloader: bindingHandlerProvider, wrapped in a JoinFactory, is its
        // only item, alongside module.downloadExtrasProvider.
        this.bindingHandlerProvider = CachingProvider.of(new HandlerFactory(this.contextBinder, root.tokenProvider, 3));
        JoinFactory bindingJoin = new JoinFactory(this.bindingHandlerProvider, jobExecutor, 0);
        List downloaders = Lists.withCapacity(1);
        List downloaderSets = Lists.withCapacity(1);
        downloaderSets.add(module.downloadExtrasProvider);
        downloaders.add(bindingJoin);
        this.downloaderProvider = CachingProvider.of(new NetworkFactory(new SetProvider(downloaders, downloaderSets), 1));

        // joinProvider is the only item in the data queue set, next to
        // module.dataQueueExtrasProvider.
        this.joinProvider = CachingProvider.of(new JoinFactory(this.localObserverProvider, root.timeProvider, 1));
        List dataQueues = Lists.withCapacity(1);
        List dataQueueSets = Lists.withCapacity(1);
        dataQueueSets.add(module.dataQueueExtrasProvider);
        dataQueues.add(this.joinProvider);
        this.dataQueueProvider = androidx.fragment.app.z0_2.a(4, new SetProvider(dataQueues, dataQueueSets));

        this.adapterProvider = CachingProvider.of(new AdapterFactory(this.registry, this.displayProvider));
        SizeFactory feedSize = new SizeFactory(this.feedProvider, jobExecutor, 1);
        GateFactory inputGate = new GateFactory(configModule, this.inputProvider, 1);
        JobPlanFactory jobPlanFactory = new JobPlanFactory(configModule, module.contextProvider, root.environment, this.contextBinder, module.outputMonitor, 1);
        // Eight items (four module providers, then adapterProvider, feedSize, inputGate and
        // jobPlanFactory) and three module sets.
        List playbackNotifiers = Lists.withCapacity(8);
        List playbackNotifierSets = Lists.withCapacity(3);
        playbackNotifiers.add(module.playbackPrimaryProvider);
        playbackNotifiers.add(module.playbackSecondaryProvider);
        playbackNotifiers.add(module.playbackTertiaryProvider);
        playbackNotifierSets.add(module.playbackExtrasProvider);
        playbackNotifierSets.add(module.playbackDefaultsProvider);
        playbackNotifierSets.add(module.playbackOverridesProvider);
        playbackNotifiers.add(module.playbackFallbackProvider);
        playbackNotifiers.add(this.adapterProvider);
        playbackNotifiers.add(feedSize);
        playbackNotifiers.add(inputGate);
        playbackNotifiers.add(jobPlanFactory);
        this.playbackNotifierProvider = CachingProvider.of(new QualityFactory(new SetProvider(playbackNotifiers, playbackNotifierSets), 0));

        // volumeKeeperProvider becomes a metadata store entry through volumeZone, and
        // createRenderer reads it again.
        this.volumeKeeperProvider = CachingProvider.of(new RegistryFactory(1, this.modeNotifierProvider));
        ZoneFactory volumeZone = new ZoneFactory(this.registry, this.volumeKeeperProvider, 3);
        this.slotProvider = CachingProvider.of(new SlotFactory(this.localObserverProvider, root.timeProvider, 0));
        this.throttleProvider = CachingProvider.of(new ThrottleFactory(this.nodeProvider, jobExecutor, this.valueProvider, 0));
        GroupFactory inputGroup = new GroupFactory(configModule, this.inputProvider, 2);
        List metadataStores = Lists.withCapacity(3);
        List metadataStoreSets = Lists.withCapacity(2);
        metadataStoreSets.add(module.metadataExtrasProvider);
        metadataStores.add(volumeZone);
        metadataStores.add(this.slotProvider);
        metadataStoreSets.add(this.throttleProvider);
        metadataStores.add(inputGroup);
        this.metadataStoreProvider = androidx.fragment.app.z0_2.a(2, new SetProvider(metadataStores, metadataStoreSets));

        // queueQueries stays empty, so the request factory's set holds only
        // module.queueQueryExtrasProvider.
        List queueQueries = Lists.withCapacity(0);
        List queueQuerySets = Lists.withCapacity(1);
        queueQuerySets.add(module.queueQueryExtrasProvider);
        this.queueQueryProvider = CachingProvider.of(new RequestFactory(new SetProvider(queueQueries, queueQuerySets)));

        this.uploadProvider = CachingProvider.of(new UploadFactory(this.quotaProvider, jobExecutor, this.keyringProvider, 0));
        ZoomFactory zoomFactory = new ZoomFactory(configModule, this.zoneListenerProvider, 0);
        // The source observer set pairs uploadProvider with zoomFactory, which draws on
        // zoneListenerProvider.
        List sourceObservers = Lists.withCapacity(1);
        List sourceObserverSets = Lists.withCapacity(1);
        sourceObservers.add(this.uploadProvider);
        sourceObserverSets.add(zoomFactory);
        this.sourceObserverProvider = androidx.fragment.app.z0_2.a(3, new SetProvider(sourceObservers, sourceObserverSets));

        this.playlistProvider = CachingProvider.of(new PlaylistFactory(this.localObserverProvider, root.timeProvider, 0));
        KeepAliveFactory keepAlive = new KeepAliveFactory(this.feedProvider, jobExecutor, 0);
        HeaderFactory headerFactory = new HeaderFactory(configModule, this.zoneListenerProvider);
        // jitterLogProvider is reused by jitterExchange here, by jitterMonitor below and by
        // createRenderer's publisher.
        this.jitterLogProvider = CachingProvider.of(new TimerFactory(root.dispatcher, module.policyProvider, 4));
        ExchangeFactory jitterExchange = new ExchangeFactory(configModule, this.jitterLogProvider, 0);
        List devices = Lists.withCapacity(3);
        List deviceSets = Lists.withCapacity(2);
        deviceSets.add(module.deviceExtrasProvider);
        devices.add(this.playlistProvider);
        devices.add(keepAlive);
        deviceSets.add(headerFactory);
        devices.add(jitterExchange);
        // engineFactory wraps the device set. BroadcastFactory then combines it with a set built
        // from overlayProvider, the shared executor and the root key provider.
        EngineFactory engineFactory = new EngineFactory(new SetProvider(devices, deviceSets));
        this.overlayProvider = CachingProvider.of(new OverlayFactory(this.quotaProvider, this.keyringProvider));
        List overlays = Lists.withCapacity(1);
        SetProvider overlaySet = SetFactories.withSingle(overlays, this.overlayProvider, overlays, Lists.withCapacity(0));
        this.deviceNotifierProvider = CachingProvider.of(new BroadcastFactory(engineFactory, overlaySet, jobExecutor, root.keyProvider, 2));

        // watcherProvider wraps the existing keyNotifierProvider rather than a new set. Through
        // watcherLog it feeds imageProvider, which captionSourceProvider pairs with
        // metadataStoreProvider.
        this.watcherProvider = CachingProvider.of(new WatcherFactory(3, this.keyNotifierProvider));
        LogSinkFactory watcherLog = new LogSinkFactory(2, this.watcherProvider);
        MonitorFactory jitterMonitor = new MonitorFactory(configModule, this.jitterLogProvider);
        List images = Lists.withCapacity(1);
        List imageSets = Lists.withCapacity(1);
        imageSets.add(watcherLog);
        images.add(jitterMonitor);
        this.imageProvider = CachingProvider.of(new ImageFactory(2, new SetProvider(images, imageSets)));
        this.captionSourceProvider = CachingProvider.of(new AdapterFactory(this.metadataStoreProvider, this.imageProvider, 2));

        this.shareProvider = CachingProvider.of(new ShareFactory(this.nodeProvider, jobExecutor, this.valueProvider, 0));
        AudioFactory audioFactory = new AudioFactory(configModule, this.zoneListenerProvider, 4);
        // The dispatch set has no items, only three sets: module extras, shareProvider and
        // audioFactory.
        List dispatches = Lists.withCapacity(0);
        List dispatchSets = Lists.withCapacity(3);
        dispatchSets.add(module.dispatchExtrasProvider);
        dispatchSets.add(this.shareProvider);
        dispatchSets.add(audioFactory);
        this.dispatchSetProvider = CachingProvider.of(new DispatchFactory(module.contextProvider, new SetProvider(dispatches, dispatchSets), this.contextBinder, 3));

        // sessionProvider must come before layoutProvider, which takes it together with the
        // eventBus and the module context.
        this.sessionProvider = CachingProvider.of(new SessionStateFactory(module.contextProvider, root.environment, this.contextBinder, root.settingsFile));
        this.layoutProvider = CachingProvider.of(new LayoutFactory(this.eventBus, module.contextProvider, this.sessionProvider));

        IntentFactory intentFactory = new IntentFactory(configModule, root.timeProvider);
        List logSinks = Lists.withCapacity(1);
        List logSinkSets = Lists.withCapacity(1);
        logSinkSets.add(module.logSinkExtrasProvider);
        logSinks.add(intentFactory);
        this.logSinkProvider = CachingProvider.of(new LogSinkFactory(1, new SetProvider(logSinks, logSinkSets)));

        // Must follow every provider it reads, seventeen in all. These include trackManager,
        // modeNotifier, metadataStore, dispatchSet, layout, session, logSink and dataQueue from
        // here, and several from root and the module.
        this.controllerProvider = CachingProvider.of(new ControllerFactory(this.trackManagerProvider, this.modeNotifierProvider, module.controllerConfigProvider, this.metadataStoreProvider, module.usageObserverProvider, root.timeProvider, this.dispatchSetProvider, this.nodeProvider, this.layoutProvider, this.sessionProvider, root.configProvider, this.logSinkProvider, root.userProvider, root.tokenProvider, root.limitProvider, root.localeProvider, this.dataQueueProvider));
    }

    /**
     * Passes ten objects positionally into a new PrimaryBundle; the usage observer comes straight
     * from the module rather than from this component.
     */
    public final PrimaryBundle createPrimaryBundle() {
        return new PrimaryBundle((TrackManager) this.trackManagerProvider.get(), (DataQueue) this.dataQueueProvider.get(), (MediaSourceSet) this.mediaSourceSetProvider.get(), (ModeNotifier) this.modeNotifierProvider.get(), (PlaybackNotifier) this.playbackNotifierProvider.get(), (UsageObserver) this.module.usageObserverProvider.get(), (MetadataStore) this.metadataStoreProvider.get(), (QueueQuery) this.queueQueryProvider.get(), (SourceObserver) this.sourceObserverProvider.get(), (DeviceNotifier) this.deviceNotifierProvider.get());
    }

    /**
     * Same ten arguments in the same order as createPrimaryBundle, but for SecondaryBundle. Keep
     * the two argument lists in step when editing either one.
     */
    public final SecondaryBundle createSecondaryBundle() {
        return new SecondaryBundle((TrackManager) this.trackManagerProvider.get(), (DataQueue) this.dataQueueProvider.get(), (MediaSourceSet) this.mediaSourceSetProvider.get(), (ModeNotifier) this.modeNotifierProvider.get(), (PlaybackNotifier) this.playbackNotifierProvider.get(), (UsageObserver) this.module.usageObserverProvider.get(), (MetadataStore) this.metadataStoreProvider.get(), (QueueQuery) this.queueQueryProvider.get(), (SourceObserver) this.sourceObserverProvider.get(), (DeviceNotifier) this.deviceNotifierProvider.get());
    }

    public final SessionController getController() {
        return (SessionController) this.controllerProvider.get();
    }

    @Override
    public final TrackManager getTrackManager() {
        return (TrackManager) this.trackManagerProvider.get();
    }

    @Override
    public final MediaSourceSet getMediaSource() {
        return (MediaSourceSet) this.mediaSourceSetProvider.get();
    }

    @Override
    public final DownloadTracker getDownloader() {
        return (DownloadTracker) this.downloaderProvider.get();
    }

    /**
     * Builds a new RenderPipeline on every call. It first assembles a PlaybackCore from params,
     * notifiers and a fresh SignalNotifier, then adds a fresh SignalPublisher and objects taken
     * from providers and configModule.
     */
    @Override
    public final RenderPipeline createRenderer() {
        RequestInfo requestInfo = (RequestInfo) this.params.requestInfo;
        NullChecks.check(requestInfo);
        ArtworkInfo artwork = (ArtworkInfo) this.params.artwork;
        NullChecks.check(artwork);
        KeyNotifier keyNotifier = (KeyNotifier) this.keyNotifierProvider.get();
        PlaybackNotifier playbackNotifier = (PlaybackNotifier) this.playbackNotifierProvider.get();
        ContentGate contentGate = this.module.host.contentGate;
        // params.artwork is read a second time for the query metadata, so the core and the
        // metadata both get the same field value.
        ArtworkInfo queryArtwork = (ArtworkInfo) this.params.artwork;
        NullChecks.check(queryArtwork);
        String name = (String) this.params.name;
        EncoderPool encoderPool = (EncoderPool) this.module.encoderPoolProvider.get();
        DeviceInfo deviceInfo = this.params.deviceInfo();
        String packageName = (String) this.module.packageNameProvider.get();
        QueryMetadata queryMetadata = new QueryMetadata(queryArtwork, name, encoderPool, deviceInfo, packageName);
        LocalObserver localObserver = (LocalObserver) this.localObserverProvider.get();
        int sizeHint = ItemSet.sizeHint;
        // Signal listeners: every host listener, plus the cache zone bound to the direct executor.
        ItemSetBuilder signalBuilder = new ItemSetBuilder(2);
        signalBuilder.addAll(this.module.host.listeners);
        CacheZone cacheZone = (CacheZone) this.module.cacheZoneProvider.get();
        TaskExecutor directExecutor = ExecutorPool.direct;
        NullChecks.check(directExecutor);
        signalBuilder.add(new ListenerBinding(cacheZone, directExecutor));
        SignalNotifier signalNotifier = new SignalNotifier(signalBuilder.build());
        PlaybackCore playbackCore = new PlaybackCore(requestInfo, artwork, keyNotifier, playbackNotifier, contentGate, queryMetadata, localObserver, signalNotifier);
        Context context = (Context) this.module.contextProvider.get();
        HostContext hostContext = this.configModule.hostContext;
        // Publisher listeners: those configModule derives from the zone listener, then the
        // recorder hook and the jitter log, both bound to the background executor.
        ItemSetBuilder publisherBuilder = new ItemSetBuilder(3);
        Set zoneListeners = this.configModule.listenersFor((ZoneListener) this.zoneListenerProvider.get());
        NullChecks.check(zoneListeners);
        publisherBuilder.addAll(zoneListeners);
        RecorderHook recorderHook = (RecorderHook) this.recorderHookProvider.get();
        TaskExecutor backgroundExecutor = ExecutorPool.background;
        publisherBuilder.add(new ListenerBinding(recorderHook, backgroundExecutor));
        JitterLog jitterLog = (JitterLog) this.jitterLogProvider.get();
        publisherBuilder.add(new ListenerBinding(jitterLog, backgroundExecutor));
        SignalPublisher signalPublisher = new SignalPublisher(publisherBuilder.build());
        GestureRouter gestureRouter = this.configModule.gestureRouter;
        NullChecks.check(gestureRouter);
        VolumeKeeper volumeKeeper = (VolumeKeeper) this.volumeKeeperProvider.get();
        // The audio output is the one object here taken from the parent component rather than from
        // this one.
        AudioOutput audioOutput = (AudioOutput) this.parentComponent.audioOutputProvider.get();
        DeviceNotifier deviceNotifier = (DeviceNotifier) this.deviceNotifierProvider.get();
        return new RenderPipeline(playbackCore, context, hostContext, signalPublisher, gestureRouter, volumeKeeper, audioOutput, deviceNotifier);
    }

    @Override
    public final CaptionSource getCaptionSource() {
        return (CaptionSource) this.captionSourceProvider.get();
    }

    public final MetadataStore getMetadataStore() {
        return (MetadataStore) this.metadataStoreProvider.get();
    }

    public final KeyNotifier getKeyNotifier() {
        return (KeyNotifier) this.keyNotifierProvider.get();
    }
}
