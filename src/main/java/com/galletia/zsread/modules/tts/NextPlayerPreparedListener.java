/*
 * Prepared callback for the owner's candidate next player, which takes one of three outcomes. A
 * stale player, no longer owner.nextPlayer, is just released. With no current player there is
 * nothing to chain onto, so the player is released and the next-player state cleared. Otherwise it
 * is chained with setNextMediaPlayer and nextPrepared is set; a failed chain releases it and
 * clears the state again.
 */
package com.galletia.zsread.modules.tts;

import android.media.MediaPlayer;

import com.google.android.gms.internal.mlkit_common.C7;
import com.google.android.gms.internal.mlkit_common.n0_2;

import java.io.File;

import core.ResultChecks;

/**
 * Chains a prepared next MediaPlayer onto the current one, or releases it when
 * it is no longer the owner's next player.
 */
public final class NextPlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    public final TtsAudioPlayer owner;
    public final MediaPlayer nextPlayer;
    public final File file;

    public NextPlayerPreparedListener(MediaPlayer nextPlayer, TtsAudioPlayer owner, File file) {
        this.owner = owner;
        this.nextPlayer = nextPlayer;
        this.file = file;
    }

    @Override
    public void onPrepared(MediaPlayer prepared) {
        TtsAudioPlayer owner = this.owner;
        MediaPlayer nextPlayer = this.nextPlayer;
        File file = this.file;
        Object owns = null;
        // In the stale case only the release happens, leaving the owner's fields alone since they
        // now describe another player.
        if( owner.nextPlayer != nextPlayer ) {
            try {
                prepared.release();
            } catch( Throwable releaseThrowable ) {
                C7.a( releaseThrowable );
            }
            return;
        }

        MediaPlayer current = owner.currentPlayer;
        if( current == null ) {
            try {
                prepared.release();
            } catch( Throwable releaseThrowable ) {
                C7.a( releaseThrowable );
            }
            if( owner.nextPlayer == nextPlayer ) {
                owner.nextPlayer = null;
                owner.nextPath = null;
                owner.nextPrepared = false;
            }
            return;
        }

        // owns ends up holding the log text on success, or C7.a's result for a caught Throwable;
        // below, a non-null exceptionOrNull(owns) is handled as a failed chain.
        try {
            current.setNextMediaPlayer( prepared );
            owner.nextPrepared = true;
            owns = ( "[effect] chained next=" + file.getName() );
            n0_2.debug(owns, "TtsGap" );
        } catch( Throwable chainThrowable ) {
            owns = C7.a( chainThrowable );
        }

        Throwable failure = ResultChecks.exceptionOrNull( owns );
        if( failure != null ) {
            n0_2.debug( androidx.concurrent.futures.a_2.u( "setNextMediaPlayer fail next=", file.getName(), " err=",
                    failure.getClass().getSimpleName(), ":" ).append( failure.getMessage() ).toString(), "TtsGap" );
            // nextPrepared is reset unconditionally, but player and path are cleared only while
            // this player is still the owner's next one.
            owner.nextPrepared = false;
            try {
                prepared.release();
            } catch( Throwable releaseThrowable ) {
                C7.a( releaseThrowable );
            }
            if( owner.nextPlayer == nextPlayer ) {
                owner.nextPlayer = null;
                owner.nextPath = null;
            }
        }
    }
}
