/*
 * Wraps one deferred action in a Runnable. The int type picks a branch of run, and the two Object
 * fields carry that branch's inputs, which it casts to the types it expects. The branches forward
 * metadata, messages, adapter errors and video commands to listeners, or notify an event emitter.
 * Others copy an input stream into a ParcelFileDescriptor pipe, or fill an AtomicReference from a
 * service setting for a waiting thread. Any type outside 0 to 7 hands a disconnect to
 * ServiceConnector. If type and the stored objects don't match, run fails with ClassCastException.
 */
package app.audio;

import android.content.ComponentName;
import android.os.ParcelFileDescriptor;

import adsclient.FlagStore;
import adsio.StreamUtils;
import adsruntime.AdsRuntime;
import adsutil.AdsLog;
import serviceclient.ConfigKeys;
import serviceclient.ServiceConnector;
import serviceclient.ServiceLink;
import serviceclient.ServiceTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs one of several deferred actions, selected by {@code type}.
 */
public final class DispatchTask implements Runnable {
    public final int type;
    public final Object payload;
    public final Object target;

    /**
     * Takes (payload, type, target). The other constructor takes the same three values as (target,
     * payload, type), so each caller must use the order of the constructor it picks.
     */
    public DispatchTask(Object payload, int type, Object target) {
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

    public DispatchTask(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // The owner of the event source must be a VideoHostView. Its webViewRef supplies
                // the AdWebView that receives the event.
                VideoHost listener = (VideoHost) ((PlayerEventSource) payload).owner;
                AudioFormatInfo metrics = (AudioFormatInfo) target;
                EventDispatcher callback = (AdWebView) ((VideoHostView) listener).webViewRef.get();
                Flag flag = Flags.metadataEvents;
                // The event is sent only when the metadataEvents flag is true, the web view is
                // still present and the format info is non-null. The map copies mimeType,
                // sampleMimeType and codecs under the keys audioMime, audioSampleMime and
                // audioCodec.
                if ((Boolean) FlagStore.instance.values.get(flag) && callback != null && metrics != null) {
                    HashMap map = new HashMap<>();
                    map.put("audioMime", metrics.mimeType);
                    map.put("audioSampleMime", metrics.sampleMimeType);
                    map.put("audioCodec", metrics.codecs);
                    callback.sendEvent("onMetadataEvent", map);
                }
                return;
            case 1:
                ((MessageListener) target).onMessage((String) payload);
                return;
            case 2:
                ExoPlayerAdapter player = (ExoPlayerAdapter) target;
                String message = (String) payload;
                // With no listener attached, the error is dropped. Otherwise the payload string is
                // passed after the "extra" argument.
                AdapterListener handler = player.listener;
                if (handler != null) {
                    ((AdapterEventReporter) handler).report("error", "what", "ExoPlayerAdapter error", "extra", message);
                }
                return;
            case 3:
                VideoCommandSender hub = (VideoCommandSender) target;
                Map params = (Map) payload;
                hub.dispatcher.sendEvent("pubVideoCmd", params);
                return;
            case 4:
                EventEmitter emitter = (EventEmitter) target;
                Object value = payload;
                // Any Throwable from notifyEvent goes to the runtime error reporter and the log,
                // and is then swallowed. The thread running this task therefore continues.
                try {
                    emitter.notifyEvent(value);
                    return;
                } catch (Throwable th) {
                    AdsRuntime.instance.errorReporter.report("EventEmitter.notify", th);
                    AdsLog.error("Event emitter exception.", th);
                    return;
                }
            case 5:
                MessageForwarder forwarder = (MessageForwarder) target;
                String url = (String) payload;
                forwarder.listener.onMessage(url);
                return;
            case 6:
                // Copies the stream into the pipe, then closes both ends.
                InputStream inputStream = (InputStream) target;
                ParcelFileDescriptor pfd = (ParcelFileDescriptor) payload;
                try {
                    // AutoCloseOutputStream closes the descriptor when the stream is closed.
                    // Closing it after the copy ends the data the read side of the pipe sees.
                    OutputStream outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(pfd);
                    try {
                        StreamUtils.copy(inputStream, outputStream, false);
                    } catch (Throwable th2) {
                        try {
                            outputStream.close();
                        } catch (Throwable th3) {
                            try {
                                // A failure to close the output is attached to the copy failure as
                                // a suppressed exception, through reflection, before the copy
                                // failure is rethrown. If the reflective call itself fails, that
                                // failure is ignored.
                                Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(th2, th3);
                            } catch (Exception e) {
                            }
                        }
                        throw th2;
                    }
                    outputStream.close();
                } catch (Throwable th4) {
                    // Reached when the copy or any close of the output fails. The input is closed
                    // here as well, and its close failure is attached to the first failure in the
                    // same way.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Throwable th5) {
                            try {
                                Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(th4, th5);
                            } catch (Exception e2) {
                            }
                        }
                    }
                    // I/O failures are dropped; anything else propagates.
                    try {
                        throw th4;
                    } catch (IOException e3) {
                        return;
                    }
                }
                // On the success path the input is closed only after the output has been closed.
                try {
                    inputStream.close();
                } catch (IOException e4) {
                    // A failure while closing is ignored.
                }
                return;
            case 7:
                AtomicReference result = (AtomicReference) target;
                // notify may only be called while holding the monitor of the same object, so both
                // set and notify run inside synchronized(result). The stored value is the
                // selectedKey setting for the id in the service's metadata.
                synchronized (result) {
                    try {
                        ((AtomicReference) this.target).set(((ServiceTask) this.payload).service.settings.getValue(((ServiceTask) this.payload).service.getMetadata().getId(), ConfigKeys.selectedKey));
                    } finally {
                        // Wakes the thread waiting for the result.
                        ((AtomicReference) this.target).notify();
                    }
                }
                return;
            default:
                // Every type value not matched above ends up here: the payload is a ServiceLink
                // and the target is the disconnected ComponentName.
                ServiceConnector.handleDisconnect(((ServiceLink) payload).connector, (ComponentName) target);
                return;
        }
    }
}
