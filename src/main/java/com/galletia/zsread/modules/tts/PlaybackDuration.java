/*
 * Timed TimerMode value holding remainingSeconds and highlightSeconds, with positional accessors,
 * copy and equality over both fields.
 */
package com.galletia.zsread.modules.tts;

public final class PlaybackDuration extends TimerMode {

    public final int remainingSeconds;
    public final int highlightSeconds;

    public PlaybackDuration(int remainingSeconds, int highlightSeconds) {
        this.remainingSeconds = remainingSeconds;
        this.highlightSeconds = highlightSeconds;
    }

    public final int component1() {
        return remainingSeconds;
    }

    public final int component2() {
        return highlightSeconds;
    }

    /**
     * Both values must be supplied; none are taken from this instance.
     */
    public final PlaybackDuration copy(int remainingSeconds, int highlightSeconds) {
        return new PlaybackDuration( remainingSeconds, highlightSeconds );
    }

    @Override
    public final boolean equals(Object other) {
        if( this == other ) {
            return true;
        }
        if( !( other instanceof PlaybackDuration ) ) {
            return false;
        }
        PlaybackDuration that = (PlaybackDuration) other;
        if( remainingSeconds != that.remainingSeconds ) {
            return false;
        }
        return highlightSeconds == that.highlightSeconds;
    }

    @Override
    public final int hashCode() {
        // Example: remainingSeconds 900 and highlightSeconds 60 hash to 900 * 31 + 60 = 27960;
        // swapping them gives 60 * 31 + 900 = 2760, so order matters.
        int hash = Integer.hashCode( remainingSeconds ) * 31;
        return Integer.hashCode( highlightSeconds ) + hash;
    }

    @Override
    public final String toString() {
        // Prints as Duration(remainingSeconds=..., highlightSeconds=...); the helper receives both
        // values and the three label pieces.
        return androidx.concurrent.futures.a_2.h( remainingSeconds, highlightSeconds, "Duration(remainingSeconds=",
                ", highlightSeconds=", ")" );
    }
}
