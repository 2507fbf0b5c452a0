/*
 * Callback contract for player events: cues, metadata, media chunk loads, playback info with
 * errors, buffering start and end, track and format changes, I/O errors, seeks, stream end and
 * video size.
 */
package app.audio;

import java.io.IOException;

import media.MediaChunk;

public interface PlayerEventListener {

    void onCues(CueList cues);
    void onMetadata(MetadataBlock metadataStore);
    void onMediaChunk(ChunkSpec dataSpec, MediaChunk chunk);
    void onPlaybackInfo(PlaybackInfo playbackInfo, PlaybackError error);
    void onBufferStart(int startPosition);
    void onTrackChanged(TrackFormat format);
    void onBufferEnd(int endPosition);
    void onError(IOException exception);
    void onChunkLoaded(ChunkSpec dataSpec, int type, long bytesLoaded);
    void onStreamEnded();
    void onFormatChanged(TrackFormat format);
    void onSeek(int position);
    void onVideoSize(FrameSize videoSize);
}
