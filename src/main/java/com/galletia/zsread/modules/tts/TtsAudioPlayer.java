package com.galletia.zsread.modules.tts;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import com.google.android.gms.internal.mlkit_common.C7;

import java.io.File;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Plays synthesized audio segments and keeps one prepared next segment.
 *
 * Ownership rules:
 * - [currentPlayer]/[currentPath] are the current track.
 * - [nextPlayer]/[nextPath] are the next track; [nextPrepared] marks it as ready.
 * - On successful completion a prepared next player is promoted to the current slot.
 * - stopAll resolves pendingContinuation as false.
 */
public final class TtsAudioPlayer {

    /**
     * Written from prepare, completion and stop paths without a lock; each field is volatile but
     * updates across several fields are not atomic.
     */
    public volatile MediaPlayer currentPlayer;

    public volatile String currentPath;

    public volatile MediaPlayer nextPlayer;

    public volatile String nextPath;

    public volatile boolean nextPrepared;

    public volatile Boolean pendingResult;

    public volatile CancellableContinuation pendingContinuation;

    /**
     * Applied to every new next player and reapplied when a next player is promoted.
     */
    public volatile float speed;

    /**
     * Replaces the prepared next segment with the given file. A missing or empty file only clears
     * the next slot.
     */
    public static final void prepareNext(TtsAudioPlayer audioPlayer, File audioFile) {

        // Any earlier next player is released first, so at most one next player exists at a time.
        audioPlayer.releaseNext();

        if (audioFile != null && audioFile.isFile() && audioFile.length() > 0) {

            try {

                MediaPlayer next = new MediaPlayer();

                String nextFilePath = audioFile.getAbsolutePath();

                next.setOnPreparedListener(new NextPlayerPreparedListener(next, audioPlayer, audioFile));

                next.setOnErrorListener(new NextPlayerErrorListener(next, audioPlayer, audioFile));

                // The slot is filled before setDataSource so that the catch block's releaseNext
                // also frees this new player if a later step throws.
                audioPlayer.nextPlayer = next;

                audioPlayer.nextPath = nextFilePath;

                audioPlayer.nextPrepared = false;

                next.setDataSource(nextFilePath);

                // A speed failure is swallowed so the segment is still prepared.
                try {

                    applySpeed(next, audioPlayer.speed);

                } catch (Throwable t) {

                    C7.a(t);
                }

                // Both listeners are attached before this call so the prepared or error callback
                // cannot be missed.
                next.prepareAsync();

            } catch (Throwable error) {

                com.google.android.gms.internal.mlkit_common.n0_2.debug("next prepare fail=" + error.getMessage(), "TtsGap");

                audioPlayer.releaseNext();
            }
        }
    }

    public static void applySpeed(MediaPlayer player, float speed) {

        player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    /**
     * Exceptions are swallowed so teardown paths never throw from here.
     */
    public static void releasePlayer(MediaPlayer player) {

        try {

            if (player.isPlaying()) {

                player.stop();
            }

            player.release();

        } catch (Throwable t) {

            C7.a(t);
        }
    }

    /**
     * Releases the finished player and resumes the waiter with the result. On success a prepared
     * next player is promoted into the current playback slot.
     */
    public final void onPlaybackFinished(CancellableContinuation<? super Boolean> continuation, MediaPlayer current,
                                         boolean success) {

        // Only clears the waiter if it is still this one; a newer waiter stays in place.
        if (continuation != null && pendingContinuation == continuation) {

            pendingContinuation = null;
        }

        // The next slot is snapshotted before anything is released, so the promote decision uses
        // one consistent view.
        MediaPlayer next = nextPlayer;

        String nextTrackPath = nextPath;

        boolean promote = success && next != null && nextPrepared && nextTrackPath != null;

        releasePlayer(current);

        if (promote) {
            // Move the prepared next player into the current slot.

            currentPlayer = next;

            currentPath = nextTrackPath;

            nextPlayer = null;

            nextPath = null;

            nextPrepared = false;

            pendingResult = null;

            // The speed may have changed after this player was prepared. A speed failure is
            // swallowed so the promoted player still gets its listeners.
            try {

                applySpeed(next, speed);

            } catch (Throwable t) {

                C7.a(t);
            }

            com.google.android.gms.internal.mlkit_common.n0_2.debug("play promote next path=" + new File(nextTrackPath).getName(),
                    "TtsGap");

            next.setOnCompletionListener(new PromotedCompletionListener(this, next));

            next.setOnErrorListener(new PromotedErrorListener(this, next));
        } else {

            // Only clears the current slot if no newer player has replaced it.
            if (currentPlayer == current) {

                currentPlayer = null;

                currentPath = null;
            }

            pendingResult = null;

            releaseNext();
        }

        // Resumed last, so the waiter sees the updated slots.
        if (continuation != null && continuation.isActive()) {

            continuation.resumeWith(success);
        }
    }

    /** Releases only the prepared next slot. */
    public final void releaseNext() {

        MediaPlayer preparedNext = nextPlayer;

        // The fields are cleared before release so no reader picks up a player that is being
        // released.
        nextPlayer = null;

        nextPath = null;

        nextPrepared = false;

        if (preparedNext != null) {

            releasePlayer(preparedNext);
        }
    }

    /** Stops all players and resumes any waiter with false. */
    public final void stopAll() {

        CancellableContinuation continuation = pendingContinuation;

        // Cleared before resuming, so a later onPlaybackFinished with this continuation leaves the
        // field alone.
        pendingContinuation = null;

        MediaPlayer current = currentPlayer;

        currentPlayer = null;

        currentPath = null;

        pendingResult = null;

        releaseNext();

        if (current != null) {

            releasePlayer(current);
        }

        if (continuation != null && continuation.isActive()) {

            continuation.resumeWith(Boolean.FALSE);
        }
    }
}
