/*
 * On each trace completion, records metric code 22 through the host delegate's recorder, ignoring
 * the trace and settings passed in.
 */
package app.audio;

public final class ReportingListener implements CompletionListener {
    public final HostManager host;

    public ReportingListener(HostManager hostManager) {
        this.host = hostManager;
    }

    @Override
    public final void onComplete(TraceTask trace, TraceSettings settings) {
        ((MetricsRecorder) ((HostDelegate) this.host.delegate).recorder).record(22);
    }
}
