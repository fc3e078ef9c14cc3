/*
 * Cancellation callback whose kind decides how owner, key and player are read. Kinds 0 and 1 run
 * the same steps: owner is a TtsAudioPlayer, key is its awaited continuation, and player is a
 * MediaPlayer to release. Any other kind treats owner as a TtsEngine and key as an utterance id,
 * and does not read player. Every branch returns KotlinUnit.INSTANCE.
 */
package com.galletia.zsread.modules.tts;

import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;

import com.google.android.gms.internal.mlkit_common.C7;

import runtime.KotlinUnit;
import callback.BooleanCallback;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Cancellation handler: kinds 0 and 1 release an audio player and its state,
 * any other kind drops a pending utterance and stops the TTS engine.
 */
public final class CleanupAction implements BooleanCallback {

    /**
     * The casts in invoke depend on it; a kind that does not match the owner's real type throws
     * ClassCastException.
     */
    public final int kind;
    public final Object owner;
    public final Object key;
    public final Object player;

    public CleanupAction(Object owner, Object key, Object player, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.key = key;
        this.player = player;
    }

    @Override
    public Object invoke(Object cause) {
        switch( kind ) {
            case 0: {
                Throwable cancellation = (Throwable) cause;
                // The continuation is cleared only while the owner still awaits this same one, so
                // a newer pending continuation survives this cancellation.
                if( ( (TtsAudioPlayer) owner ).pendingContinuation == ( (CancellableContinuationImpl) key ) ) {
                    ( (TtsAudioPlayer) owner ).pendingContinuation = null;
                }
                TtsAudioPlayer owner = (TtsAudioPlayer) this.owner;
                MediaPlayer player = (MediaPlayer) this.player;
                owner.getClass();
                TtsAudioPlayer.releasePlayer( player );
                // Player and path are cleared only if this player is still current; releasePlayer
                // above runs regardless.
                if( ( (TtsAudioPlayer) owner ).currentPlayer == ( (MediaPlayer) player ) ) {
                    ( (TtsAudioPlayer) owner ).currentPlayer = null;
                    ( (TtsAudioPlayer) owner ).currentPath = null;
                }
                ( (TtsAudioPlayer) owner ).releaseNext();
                return KotlinUnit.INSTANCE;
            }
            // Identical to kind 0.
            case 1: {
                Throwable cancellation = (Throwable) cause;
                if( ( (TtsAudioPlayer) owner ).pendingContinuation == ( (CancellableContinuationImpl) key ) ) {
                    ( (TtsAudioPlayer) owner ).pendingContinuation = null;
                }
                TtsAudioPlayer owner = (TtsAudioPlayer) this.owner;
                MediaPlayer player = (MediaPlayer) this.player;
                owner.getClass();
                TtsAudioPlayer.releasePlayer( player );
                if( ( (TtsAudioPlayer) owner ).currentPlayer == ( (MediaPlayer) player ) ) {
                    ( (TtsAudioPlayer) owner ).currentPlayer = null;
                    ( (TtsAudioPlayer) owner ).currentPath = null;
                }
                ( (TtsAudioPlayer) owner ).releaseNext();
                return KotlinUnit.INSTANCE;
            }
            default: {
                // The cause is cast but not used; the pending callback for key is removed before
                // the engine is stopped.
                Throwable cancellation = (Throwable) cause;
                ( (TtsEngine) owner ).pendingCallbacks.remove( (String) key );
                TtsEngine owner = (TtsEngine) this.owner;
                try {
                    TextToSpeech engine = owner.tts;
                    // A null engine is skipped, and any Throwable from stop is caught and passed
                    // to C7.a instead of propagating.
                    if( engine != null ) {
                        engine.stop();
                    }
                } catch( Throwable stopThrowable ) {
                    C7.a( stopThrowable );
                }
                return KotlinUnit.INSTANCE;
            }
        }
    }
}
