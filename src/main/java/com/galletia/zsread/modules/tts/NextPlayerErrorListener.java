/*
 * Error callback for a MediaPlayer being prepared as the owner's next player: it logs the failure,
 * drops the owner's next-player state if that state still refers to this player, and releases the
 * player.
 */
package com.galletia.zsread.modules.tts;

import android.media.MediaPlayer;

import com.google.android.gms.internal.mlkit_common.C7;
import com.google.android.gms.internal.mlkit_common.n0_2;

import java.io.File;

/**
 * Clears next-player state and releases the player when preparing it fails.
 */
public final class NextPlayerErrorListener implements MediaPlayer.OnErrorListener {

    public final File file;
    public final TtsAudioPlayer owner;
    public final MediaPlayer nextPlayer;

    /**
     * Arguments come in the order nextPlayer, owner, file, unlike the field order.
     */
    public NextPlayerErrorListener(MediaPlayer nextPlayer, TtsAudioPlayer owner, File file) {
        this.file = file;
        this.owner = owner;
        this.nextPlayer = nextPlayer;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        File file = this.file;
        TtsAudioPlayer owner = this.owner;
        MediaPlayer nextPlayer = this.nextPlayer;

        n0_2.debug( androidx.concurrent.futures.a_2.s( "next prepare error file=", what, file.getName(), " what=",
                " extra=" ).append( extra ).toString(), "TtsGap" );
        // The identity check keeps a newer next player's path and prepared flag intact when this
        // stale one fails.
        if( owner.nextPlayer == nextPlayer ) {
            owner.nextPlayer = null;
            owner.nextPath = null;
            owner.nextPrepared = false;
        }
        try {
            // The player is released whether or not it is still the owner's next player; release
            // failures are caught and passed to C7.a.
            nextPlayer.release();
        } catch( Throwable releaseThrowable ) {
            C7.a( releaseThrowable );
        }
        return true;
    }
}
