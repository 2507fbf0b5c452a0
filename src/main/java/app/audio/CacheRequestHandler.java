/*
 * Resolves a pool request against a shared ad pool cache. When the request has a key, it removes
 * the next unexpired pooled ad under the cache's lock, updates hit and lookup counters, and on a
 * hit records a cache event on that ad's tracker. A hit that comes with a request also submits a
 * URL-removal task, and both the logger's hit callback and the coordinator's callback are attached
 * to it. The result is always an immediate future: null for a missing key, otherwise a PoolResult
 * whose ad may be null.
 */
package app.audio;

public final class CacheRequestHandler implements AsyncTransform {
    public final CacheCoordinator coordinator;
    public final EventLoggerProvider loggerProvider;

    public CacheRequestHandler(CacheCoordinator coordinator, EventLoggerProvider loggerProvider) {
        this.coordinator = coordinator;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final AsyncResult apply(Object obj) {
        CacheCoordinator coordinator = this.coordinator;
        EventLoggerProvider loggerProvider = this.loggerProvider;
        PoolRequest poolRequest = (PoolRequest) obj;
        PoolKey key = poolRequest.key;
        AdRequest request = poolRequest.request;
        PooledAd pooledAd;
        if (key != null) {
            AdPoolCache cache = (AdPoolCache) coordinator.store;
            // Pool reads and counter updates all happen inside synchronized(cache); the removal
            // task further down is submitted only after the lock is released.
            synchronized (cache) {
                AdPool pool = (AdPool) cache.pools.get(key);
                if (pool != null) {
                    PoolStats poolStats = pool.stats;
                    // Access time and lookup count change on every lookup of an existing pool,
                    // whether it hits or misses.
                    poolStats.lastAccessTime = System.currentTimeMillis();
                    poolStats.lookupCount++;
                    // Expired entries are dropped first, so remove() below only sees what
                    // removeExpired leaves, and a pool emptied this way counts as a miss.
                    pool.removeExpired();
                    if (pool.entries.isEmpty()) {
                        pooledAd = null;
                    } else {
                        pooledAd = (PooledAd) pool.entries.remove();
                        if (pooledAd != null) {
                            PoolStats servedStats = pool.stats;
                            servedStats.resultCount++;
                            servedStats.snapshot.served = true;
                        }
                    }
                    // A miss on an existing pool increments the cache-wide resultCount, while a
                    // hit increments the pool's own; for example, two lookups with one hit add 1
                    // to each.
                    if (pooledAd == null) {
                        cache.stats.resultCount++;
                    }
                    PoolStats stats = pool.stats;
                    // The snapshot is cloned before served and count are reset, so the event
                    // reports the values held before this reset, including served set true just
                    // above on a hit.
                    PoolSnapshot snapshot = stats.snapshot.clone();
                    PoolSnapshot current = stats.snapshot;
                    current.served = false;
                    current.count = 0;
                    if (pooledAd != null) {
                        CacheEventBuilder eventBuilder = CacheEvent.newBuilder();
                        PoolEventBuilder poolEventBuilder = PoolEvent.newBuilder();
                        poolEventBuilder.prepare();
                        MessageBuilder statsBuilder = PoolStatsProto.newBuilder();
                        boolean served = snapshot.served;
                        // The same frozen check and ensureMutable call precede every setter on
                        // both builders.
                        if (statsBuilder.frozen) {
                            statsBuilder.ensureMutable();
                            statsBuilder.frozen = false;
                        }
                        PoolStatsProto.setServed((PoolStatsProto) statsBuilder.instance, served);
                        int count = snapshot.count;
                        if (statsBuilder.frozen) {
                            statsBuilder.ensureMutable();
                            statsBuilder.frozen = false;
                        }
                        PoolStatsProto.setCount((PoolStatsProto) statsBuilder.instance, count);
                        if (poolEventBuilder.frozen) {
                            poolEventBuilder.ensureMutable();
                            poolEventBuilder.frozen = false;
                        }
                        PoolEvent.setStats((PoolEvent) poolEventBuilder.instance, (PoolStatsProto) statsBuilder.build());
                        eventBuilder.setPoolEvent(poolEventBuilder);
                        CacheEvent event = (CacheEvent) eventBuilder.build();
                        // The event goes to the tracker of the served ad's loader result.
                        pooledAd.loader.result().tracker.record(event);
                    }
                    // Expired pools are evicted on both the found and not-found paths while the
                    // lock is still held.
                    cache.evictExpired();
                } else {
                    // A missing pool increments the cache-wide lookupCount instead of a pool's.
                    cache.stats.lookupCount++;
                    cache.evictExpired();
                    pooledAd = null;
                }
            }
        } else {
            pooledAd = null;
        }
        ImmediateResult result;
        if (key == null) {
            result = FutureUtil.immediate(null);
        } else {
            // Removal work runs only for a hit with a non-null request; a hit without a request
            // still returns the ad in the PoolResult.
            if (pooledAd != null && request != null) {
                CacheEventLogger logger = loggerProvider.get();
                TaskRunner runner = logger.runner;
                TaskType taskType = TaskType.NOTIFY_CACHE_HIT;
                UrlRemover remover = logger.remover;
                ResultFuture removal;
                // A null or empty poolKey skips the remover and uses a FailedResult with
                // AdException code 2, and that result is still submitted and given both callbacks.
                if (TextChecks.isNullOrEmpty(request.poolKey)) {
                    AdException error = new AdException(2, "Pool key missing from removeUrl call.");
                    removal = new FailedResult(error);
                } else {
                    RemovalMode mode = RemovalMode.DEFAULT;
                    removal = remover.removeUrl(request, new callbacks.RemovalCallback(5, remover), new handlers.RemovalHandler(12, remover), mode);
                }
                RunningTask task = runner.submit(removal, taskType).start();
                FutureUtil.addCallback(task, new CacheHitCallback(logger), logger.executor);
                // Both callbacks go on the same running task, the logger's on its executor and the
                // coordinator's on its own.
                FutureUtil.addCallback(task, coordinator.callback, coordinator.executor);
            }
            result = FutureUtil.immediate(new PoolResult(key, request, pooledAd));
        }
        return result;
    }
}
