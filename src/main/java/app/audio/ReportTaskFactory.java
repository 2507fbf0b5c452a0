/*
 * Passes all its collaborators to the base class and produces tasks as pending tasks drawn from
 * the base's components. Each pending task stores the given input and configuration before it is
 * returned.
 */
package app.audio;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ReportTaskFactory extends TaskFactoryBase {
    public ReportTaskFactory(Context context, Executor executor, ComponentProvider componentProvider, TaskScheduler taskScheduler, TaskListener taskListener, ReportSink reportSink, VersionInfo versionInfo) {
        super(context, executor, componentProvider, taskScheduler, taskListener, reportSink, versionInfo);
    }

    @Override
    public final Task createTask(TaskInput task, AdConfiguration config) {
        PendingTask pending = components.newTask();
        pending.input = task;
        pending.configuration = config;
        return pending;
    }
}
