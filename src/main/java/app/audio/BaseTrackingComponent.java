/*
 * Abstract TrackingComponent base that gives each instance its own ElapsedTimer.
 */
package app.audio;

public abstract class BaseTrackingComponent implements TrackingComponent {
    public final ElapsedTimer timer = new ElapsedTimer();
}
