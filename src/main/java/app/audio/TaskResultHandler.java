/*
 * Decides how a TaskLoader continues after a response. It either resumes a deferred step, uses a
 * result from the tracker's resolver, or falls back to the cached source load. For a non-null
 * outcome, the rebuilt TaskConfig goes into tracker.pending unless the resolver supplies a result.
 * Tracker fields are always touched under the tracker's lock.
 */
package app.audio;

public final class TaskResultHandler implements ResultHandler {

    public final TaskConfig config;
    public final TaskLoader loader;
    public final RequestData requestData;
    public final CancelSignal cancelSignal;
    public final LoadOptions options;

    public TaskResultHandler(TaskLoader loader, RequestData requestData, TaskConfig config, LoadOptions options, CancelSignal cancelSignal) {
        this.loader = loader;
        this.requestData = requestData;
        this.config = config;
        this.options = options;
        this.cancelSignal = cancelSignal;
    }

    @Override
    public final PendingResult handleResponse(Object obj) {
        TaskLoader taskLoader = this.loader;
        RequestData data = this.requestData;
        TaskConfig baseConfig = this.config;
        LoadOptions loadOptions = this.options;
        CancelSignal signal = this.cancelSignal;
        // A null outcome skips straight to the cached source load with the original request data.
        TaskOutcome outcome = (TaskOutcome) obj;
        if (outcome != null) {
            taskLoader.getClass();
            ResourceRef resource = outcome.resource;
            // Copies every field of the stored config except the last one, which becomes the
            // outcome's resource.
            TaskConfig taskConfig = new TaskConfig(baseConfig.id, baseConfig.label, baseConfig.owner, baseConfig.priority, baseConfig.timeout, baseConfig.flags, resource);
            Deferred deferred = outcome.deferred;
            if (deferred != null) {
                taskLoader.pendingSignal = null;
                TaskTracker tracker = taskLoader.tracker;
                synchronized (tracker) {
                    tracker.pending.add(taskConfig);
                }
                return taskLoader.resume(deferred, data);
            }
            TaskTracker tracker = taskLoader.tracker;
            Deferred resolved;
            synchronized (tracker) {
                // The state is set to 2 before the resolver is consulted, inside the same lock;
                // the inner synchronized block re-enters the same monitor.
                tracker.state = 2;
                Resolver resolver;
                synchronized (tracker) {
                    resolver = tracker.resolver;
                }
                resolved = resolver == null ? null : resolver.resolve(taskConfig);
            }
            if (resolved != null) {
                taskLoader.pendingSignal = null;
                return FutureChain.transform(resolved, new StateMapper(1, taskLoader), taskLoader.executor);
            }
            TaskTracker pendingTracker = taskLoader.tracker;
            synchronized (pendingTracker) {
                pendingTracker.pending.add(taskConfig);
            }
            // With no deferred step and no resolver result, the outcome payload replaces the
            // request payload under the same cache key before the source load.
            data = new RequestData((CacheKey) data.cacheKey, outcome.payload);
        }
        PendingResult result = ((CachingLoader) taskLoader.source).resolveAndCache(data, loadOptions, signal);
        // Only the fallback path stores the cancel signal; the other two paths clear it before
        // returning.
        taskLoader.pendingSignal = signal;
        return result;
    }
}
