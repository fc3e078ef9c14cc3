/*
 * Completion callback for a next player after it became owner.currentPlayer. A player that is no
 * longer current is ignored. With an active pending continuation, the result is delivered through
 * onPlaybackFinished; otherwise it is parked as pendingResult true, and the player and next player
 * are released.
 */
package com.galletia.zsread.modules.tts;

import android.media.MediaPlayer;

import com.google.android.gms.internal.mlkit_language_id_common.I_2;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Handles completion of a next player that was promoted to the current one.
 */
public final class PromotedCompletionListener implements MediaPlayer.OnCompletionListener {

    public final TtsAudioPlayer owner;
    public final MediaPlayer player;

    public PromotedCompletionListener(TtsAudioPlayer owner, MediaPlayer player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        MediaPlayer player = this.player;
        TtsAudioPlayer owner = this.owner;
        // Late callbacks from a replaced player must not touch the newer player's state.
        if( owner.currentPlayer != player ) {
            return;
        }
        CancellableContinuation continuation = owner.pendingContinuation;
        if( continuation != null && continuation.isActive() ) {
            I_2.y( "play complete (promoted) path=", owner.currentPath, "TtsGap" );
            owner.onPlaybackFinished( continuation, player, true );
        } else {
            I_2.y( "play complete parked (promoted) path=", owner.currentPath, "TtsGap" );
            // Parking keeps the success flag for a later reader of pendingResult.
            owner.pendingResult = true;
            TtsAudioPlayer.releasePlayer( player );
            if( owner.currentPlayer == player ) {
                owner.currentPlayer = null;
            }
            owner.releaseNext();
        }
    }
}
