/*
 * Error counterpart of PromotedCompletionListener for a promoted next player. It is ignored once
 * the player is no longer current, and is delivered as false through onPlaybackFinished when a
 * pending continuation is active. Otherwise it is parked as pendingResult false, the player is
 * released and currentPlayer is cleared.
 */
package com.galletia.zsread.modules.tts;

import android.media.MediaPlayer;

import com.google.android.gms.internal.mlkit_common.n0_2;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Handles errors of a next player that was promoted to the current one.
 */
public final class PromotedErrorListener implements MediaPlayer.OnErrorListener {

    public final TtsAudioPlayer owner;
    public final MediaPlayer player;

    public PromotedErrorListener(TtsAudioPlayer owner, MediaPlayer player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        TtsAudioPlayer owner = this.owner;
        MediaPlayer player = this.player;
        if( owner.currentPlayer != player ) {
            // Even a stale error is reported as handled, so MediaPlayer skips the completion
            // callback.
            return true;
        }
        CancellableContinuation continuation = owner.pendingContinuation;
        if( continuation != null && continuation.isActive() ) {
            n0_2.debug( "play error (promoted) what=" + what + " extra=" + extra, "TtsGap" );
            owner.onPlaybackFinished( continuation, player, false );
        } else {
            n0_2.debug( "play error parked (promoted) what=" + what + " extra=" + extra, "TtsGap" );
            owner.pendingResult = false;
            // The player is released before currentPlayer is cleared, and releaseNext runs last,
            // as in the completion listener.
            TtsAudioPlayer.releasePlayer( player );
            if( owner.currentPlayer == player ) {
                owner.currentPlayer = null;
            }
            owner.releaseNext();
        }
        return true;
    }
}
