/*
 * Completion callback for an awaited playback: it logs owner.currentPath under the TtsGap tag and
 * hands the continuation and player to owner.onPlaybackFinished with true.
 */
package com.galletia.zsread.modules.tts;

import android.media.MediaPlayer;

import com.google.android.gms.internal.mlkit_language_id_common.I_2;

import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Finishes awaited playback with a success result when the player completes.
 */
public final class AwaitCompletionListener implements MediaPlayer.OnCompletionListener {

    public final TtsAudioPlayer owner;
    public final CancellableContinuationImpl continuation;
    public final MediaPlayer player;

    public AwaitCompletionListener(TtsAudioPlayer owner, CancellableContinuationImpl continuation,
                                   MediaPlayer player) {
        this.owner = owner;
        this.continuation = continuation;
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        I_2.y( "play complete (await) path=", owner.currentPath, "TtsGap" );
        // This passes the player captured at construction, not the callback argument; true marks
        // the success path, where AwaitErrorListener passes false.
        owner.onPlaybackFinished( continuation, this.player, true );
    }
}
