package com.galletia.zsread.modules.tts;

import android.support.v4.media.session.MediaSessionCompat;

import com.galletia.zsread.config.time.ReadingTimer;

/**
 * Routes media-button and lock-screen transport callbacks to the {@link TtsAudioController}.
 */
public final class MediaSessionCallback extends MediaSessionCompat.Callback {

    public final TtsAudioController controller;

    public MediaSessionCallback(final TtsAudioController controller) {
        super();
        this.controller = controller;
    }

    /** Pauses playback. */
    @Override
    public final void onPause() {
        // Pause and stop do not call ReadingTimer.tick; play, skip and seek do.
        controller.pausePlayback(true);
    }

    /** Resumes when the playback state is 2, otherwise starts a new audio task. */
    @Override
    public final void onPlay() {
        // A null state, or any state other than 2, starts a new audio task instead of resuming.
        ReadingTimer.INSTANCE.tick();
        Integer state = (Integer) TtsAudioController.playState.getValue();
        if (state == null || state.intValue() != 2) {
            controller.startNewAudioTask();
        } else {
            controller.resumePlayback();
        }
    }

    /** Advances one segment. */
    @Override
    public final void onSkipToNext() {
        ReadingTimer.INSTANCE.tick();
        controller.skipSegment(1);
    }

    /** Goes back one segment. */
    @Override
    public final void onSkipToPrevious() {
        ReadingTimer.INSTANCE.tick();
        controller.skipSegment(-1);
    }

    /** Ends the session as a user stop. */
    @Override
    public final void onStop() {
        controller.finishSession(StopReason.USER);
    }

    /** Seeks forward by 15. */
    @Override
    public final void onFastForward() {
        ReadingTimer.INSTANCE.tick();
        // The step is 15 units of whatever seekByDelta measures; the sign sets the direction.
        controller.seekByDelta(15);
    }

    /** Seeks backward by 15. */
    @Override
    public final void onRewind() {
        ReadingTimer.INSTANCE.tick();
        controller.seekByDelta(-15);
    }
}
