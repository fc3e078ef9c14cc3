/*
 * Error callback for an awaited playback: it logs the what and extra codes under TtsGap and
 * finishes the continuation through owner.onPlaybackFinished with false.
 */
package com.galletia.zsread.modules.tts;

import android.media.MediaPlayer;

import com.google.android.gms.internal.mlkit_common.n0_2;

import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Finishes awaited playback with a failure result on player error.
 */
public final class AwaitErrorListener implements MediaPlayer.OnErrorListener {

    public final TtsAudioPlayer owner;
    public final CancellableContinuationImpl continuation;
    public final MediaPlayer player;

    public AwaitErrorListener(TtsAudioPlayer owner, CancellableContinuationImpl continuation, MediaPlayer player) {
        this.owner = owner;
        this.continuation = continuation;
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        n0_2.debug( "play error (await) what=" + what + " extra=" + extra, "TtsGap" );
        MediaPlayer player2 = this.player;
        owner.onPlaybackFinished( continuation, player2, false );
        // Returning true reports the error as handled, so MediaPlayer does not go on to invoke its
        // completion listener.
        return true;
    }
}
