/*
 * A playback control contract. Implementations expose transport controls (prepare, play, pause,
 * seek, stop, release), media-item and track settings, position and buffering queries, and video
 * surface attachment, and they report changes to registered Listener objects. CommandSet and
 * Commands each wrap an av7 flag set and compare by it. PositionInfo is an immutable snapshot of a
 * playback position, and pairs of them are delivered to onPositionDiscontinuity.
 */
package com;

import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.media3.common.Metadata;

import java.util.List;
import java.util.Objects;

public interface PlaybackPlayer {

    /**
     * Every callback has an empty default body, so a listener overrides only the events it handles
     * and ignores the rest.
     */
    public interface Listener {
        default void onAudioSessionIdChanged(int i) {}

        default void onAvailableCommandsChanged(Commands commands) {}

        @Deprecated
        default void onCues(List<CueItem> list) {}

        default void onDeviceInfoChanged(DeviceInfoData deviceInfo) {}

        @Deprecated
        default void onDeviceVolumeChangedLegacy(int i, boolean z) {}

        /**
         * onEvents takes no arguments here, so a listener receives no indication of which changes
         * occurred.
         */
        default void onEvents() {}

        default void onIsLoadingChanged(boolean z) {}

        default void onIsPlayingChanged(boolean z) {}

        default void onLoadingChanged(boolean z) {}

        default void onMediaItemTransition(MediaEntry mediaItem, int i) {}

        default void onMediaMetadataChanged(androidx.media3.common.b metadata) {}

        default void onMetadataChanged(Metadata metadata) {}

        default void onPlayWhenReadyChanged(int i, boolean z) {}

        default void onPlaybackParametersChanged(MediaInfo playbackParameters) {}

        default void onPlaybackSpeedChanged(PlaybackParams playbackParameters) {}

        default void onPlaybackStateChanged(int i) {}

        default void onPlaybackSuppressionReasonChanged(int i) {}

        default void onPlayerError(PlaybackError exception) {}

        default void onPlayerErrorChanged(PlaybackError exception) {}

        /**
         * Receives an int code plus two PositionInfo snapshots.
         */
        default void onPositionDiscontinuity(int i, PositionInfo positionInfo, PositionInfo positionInfo2) {}

        default void onRepeatModeChanged(int i) {}

        default void onShuffleModeEnabledChanged(boolean z) {}

        default void onSurfaceSizeChanged(VideoSizeInfo videoSize) {}

        default void onTracksChanged(CommandSet availableCommands) {}

        default void onTrackSelectionParametersChanged(TrackSelectionParams trackSelectionParameters) {}

        default void onVideoSizeChanged(int i, int i2) {}
    }

    void play();

    void addListener(Listener listener);

    void clearMediaItems();

    void clearVideoSurface(SurfaceView surfaceView);

    void clearVideoTextureView(TextureView textureView);

    androidx.media3.common.b getAvailableCommands();

    Looper getApplicationLooper();

    androidx.media3.exoplayer.e getAudioComponent();

    int getAudioSessionId();

    long getBufferedPosition();

    long getContentBufferedPosition();

    long getContentPosition();

    int getCurrentMediaItemIndex();

    int getCurrentMediaItemIndexInPeriod();

    int getCurrentPeriodIndex();

    long getCurrentPosition();

    DeviceInfoData getDeviceInfo();

    long getDuration();

    MediaInfo getMediaMetadata();

    int getMediaItemCount();

    long getMaxSeekToPreviousPosition();

    int getPlaybackSuppressionReason();

    int getPlaybackState();

    PlaybackParams getPlaybackParametersValue();

    TrackSelectionParams getTrackSelectionParameters();

    TextComponent getTextComponent();

    long getTotalBufferedDuration();

    VideoSizeInfo getVideoSize();

    boolean hasNextMediaItem();

    boolean hasPreviousMediaItem();

    boolean isCommandAvailable(int command);

    boolean isLoading();

    boolean isPlaying();

    void pause();

    void prepare();

    void release();

    void removeListener(Listener listener);

    void seekTo(long positionMs);

    void seekToItem(int mediaItemIndex, long positionMs);

    void seekToNext();

    void seekToPrevious();

    void setMediaItem(MediaEntry mediaItem);

    void setPlaybackParameters(PlaybackParams playbackParameters);

    void setRepeatMode(int repeatMode);

    void setShuffleModeEnabled(boolean shuffleModeEnabled);

    void setTrackSelectionParameters(TrackSelectionParams trackSelectionParameters);

    void setVideoSurfaceView(SurfaceView surfaceView);

    void setVideoTextureView(TextureView textureView);

    void stop();

    /**
     * A command set backed by av7 flags.
     */
    public static final class CommandSet {
        public final av7 flags;

        public CommandSet(av7 flagSet) {
            this.flags = flagSet;
        }

        /**
         * Returns true at the first argument for which flags.a.get returns true. It returns false
         * when none match, including when no arguments are given.
         */
        public final boolean containsAny(int... iArr) {
            for (int i : iArr) {
                if (this.flags.a.get(i)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Equality and hashCode both delegate to flags, so sets with equal flags are
         * interchangeable as map keys. equals accepts only a CommandSet, never a Commands, even
         * when the flags match.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CommandSet)) {
                return false;
            }
            return this.flags.equals(((CommandSet) obj).flags);
        }

        @Override
        public final int hashCode() {
            return this.flags.hashCode();
        }
    }

    /**
     * An immutable position snapshot of nine fields set once in the constructor.
     */
    public static final class PositionInfo {
        public final int adGroupIndex;
        public final int adIndexInAdGroup;
        public final long contentPositionMs;
        public final MediaEntry mediaItem;
        public final int mediaItemIndex;
        public final Object periodUid;
        public final int periodIndex;
        public final long positionMs;
        public final Object windowUid;

        static {
            // The results of these calls are not kept anywhere.
            ListUtil.of(0, 1, 2, 3, 4);
            KeyUtil.keyFor(5);
            KeyUtil.keyFor(6);
        }

        public PositionInfo(Object periodUid, int mediaItemIndex, MediaEntry mediaItem, Object windowUid, int periodIndex, long positionMs, long contentPositionMs, int adGroupIndex, int adIndexInAdGroup) {
            this.periodUid = periodUid;
            this.mediaItemIndex = mediaItemIndex;
            this.mediaItem = mediaItem;
            this.windowUid = windowUid;
            this.periodIndex = periodIndex;
            this.positionMs = positionMs;
            this.contentPositionMs = contentPositionMs;
            this.adGroupIndex = adGroupIndex;
            this.adIndexInAdGroup = adIndexInAdGroup;
        }

        /**
         * Requires the exact class and compares all nine fields. The three object fields go
         * through Objects.equals, so two nulls compare equal.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || PositionInfo.class != obj.getClass()) {
                return false;
            }
            PositionInfo positionInfo = (PositionInfo) obj;
            return this.mediaItemIndex == positionInfo.mediaItemIndex && this.periodIndex == positionInfo.periodIndex && this.positionMs == positionInfo.positionMs && this.contentPositionMs == positionInfo.contentPositionMs && this.adGroupIndex == positionInfo.adGroupIndex && this.adIndexInAdGroup == positionInfo.adIndexInAdGroup && Objects.equals(this.mediaItem, positionInfo.mediaItem) && Objects.equals(this.periodUid, positionInfo.periodUid) && Objects.equals(this.windowUid, positionInfo.windowUid);
        }

        @Override
        public final int hashCode() {
            // Hashes the same nine fields that equals compares, so equal snapshots produce equal
            // hashes.
            return Objects.hash(this.periodUid, Integer.valueOf(this.mediaItemIndex), this.mediaItem, this.windowUid, Integer.valueOf(this.periodIndex), Long.valueOf(this.positionMs), Long.valueOf(this.contentPositionMs), Integer.valueOf(this.adGroupIndex), Integer.valueOf(this.adIndexInAdGroup));
        }
    }

    /**
     * An available-command set backed by av7 flags. Its equals and hashCode follow the same
     * delegation as CommandSet, and equals accepts only Commands.
     */
    public static final class Commands {
        public final av7 flags;

        static {
            // The new array is discarded, and checkState always receives true.
            new SparseBooleanArray();
            Checks.checkState(!false);
            KeyUtil.keyFor(0);
        }

        /**
         * Accumulates command flags into an av7.a builder.
         */
        public static final class Builder {
            public final av7.a builder = new av7.a();

            /**
             * Only available commands are added. Passing false does nothing, so this method cannot
             * remove a command added earlier.
             */
            public final void setCommand(int command, boolean commandAvailable) {
                av7.a builder = this.builder;
                if (commandAvailable) {
                    builder.a(command);
                }
            }
        }

        public Commands(av7 flagSet) {
            this.flags = flagSet;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Commands)) {
                return false;
            }
            return this.flags.equals(((Commands) obj).flags);
        }

        @Override
        public final int hashCode() {
            return this.flags.hashCode();
        }
    }
}
