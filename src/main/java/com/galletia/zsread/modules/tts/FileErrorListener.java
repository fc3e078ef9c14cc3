/*
 * Error callback for playback of a specific file: it logs the error codes with the file name under
 * TtsGap and finishes the continuation through owner.onPlaybackFinished with false.
 */
package com.galletia.zsread.modules.tts;

import android.media.MediaPlayer;

import com.google.android.gms.internal.mlkit_common.n0_2;

import java.io.File;

import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Finishes playback of a file with a failure result on player error.
 */
public final class FileErrorListener implements MediaPlayer.OnErrorListener {

    public final File file;
    public final TtsAudioPlayer owner;
    public final CancellableContinuationImpl continuation;
    public final MediaPlayer player;

    public FileErrorListener(File file, TtsAudioPlayer owner, CancellableContinuationImpl continuation,
                             MediaPlayer player) {
        this.file = file;
        this.owner = owner;
        this.continuation = continuation;
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // A helper assembles the message from the prefix, what, the file name and the labels, and
        // extra is appended at the end.
        n0_2.debug( androidx.concurrent.futures.a_2.s( "play error file=", what, file.getName(), " what=", " extra=" )
                .append( extra ).toString(), "TtsGap" );
        MediaPlayer player2 = this.player;
        owner.onPlaybackFinished( continuation, player2, false );
        // True marks the error as handled, so no completion callback follows.
        return true;
    }
}
