/*
 * Wraps a DefaultContentLoader and remembers the last pipeline cache it was given. Loads with a
 * source go straight to that cache's pipeline as a one-item source list, and others fall back to
 * the delegate with the same cache.
 */
package app.audio;

public final class CachingLoader implements ContentLoader {
    public final ContentLoader delegate;
    public PipelineCache cache;

    @Override
    public PendingResult load(LoadKey loadModel, LoadOptions options) {
        // load reuses whatever cache the last resolveAndCache call stored.
        return resolveAndCache(loadModel, options, cache);
    }

    public synchronized PendingResult resolveAndCache(LoadKey loadModel, LoadOptions options, PipelineCache cache) {
        this.cache = cache;
        if (loadModel.source != null) {
            Pipeline pipeline = cache.pipeline();
            SourceData source = (SourceData) loadModel.source;
            SourceList sources = SourceList.of(source);
            return pipeline.submit(pipeline.prepare(sources));
        }
        return ((DefaultContentLoader) delegate).loadWith(loadModel, options, cache);
    }

    @Override
    public synchronized Object getCache() {
        return this.cache;
    }

    public CachingLoader(DefaultContentLoader delegate) {
        this.delegate = delegate;
    }
}
