/*
 * Declares a loadable media period built on BufferedLoader. It is prepared with a callback and a
 * start position, exposes track groups, maps track selections to sample streams, seeks, discards
 * buffer and reports positions.
 */
package app.audio;

public interface MediaPeriod extends BufferedLoader {
    long getAdjustedSeekPositionUs();
    long getBufferedPositionUs();
    @Override
    long getNextLoadPositionUs();
    TrackGroupList getTrackGroups();

    @Override
    boolean continueLoading(long positionUs);

    void discardBuffer(long positionUs);

    void maybeThrowError();

    void prepare(PeriodCallback callback, long positionUs);

    long seekToUs(long positionUs);

    long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams,
                          boolean[] streamResetFlags, long positionUs);
}
