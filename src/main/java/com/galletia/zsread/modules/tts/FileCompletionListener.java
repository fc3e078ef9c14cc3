/*
 * Completion callback for playback of a specific file: it logs the file's name under TtsGap and
 * finishes the continuation through owner.onPlaybackFinished with true.
 */
package com.galletia.zsread.modules.tts;

import android.media.MediaPlayer;

import com.google.android.gms.internal.mlkit_language_id_common.I_2;

import java.io.File;

import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Finishes playback of a file with a success result when the player completes.
 */
public final class FileCompletionListener implements MediaPlayer.OnCompletionListener {

    public final File file;
    public final TtsAudioPlayer owner;
    public final CancellableContinuationImpl continuation;
    public final MediaPlayer player;

    public FileCompletionListener(File file, TtsAudioPlayer owner, CancellableContinuationImpl continuation,
                                  MediaPlayer player) {
        this.file = file;
        this.owner = owner;
        this.continuation = continuation;
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        I_2.y( "play complete file=", file.getName(), "TtsGap" );
        // The player captured at construction is passed on, not the callback's own argument; file
        // must be non-null for the log line.
        MediaPlayer player2 = this.player;
        owner.onPlaybackFinished( continuation, player2, true );
    }
}
