/*
 * Immutable snapshot that pairs a character anchor and a total character count with elapsed and
 * total milliseconds. equals compares the fields in declaration order and hashCode folds them in
 * the same order, so equal snapshots hash alike.
 */
package com.galletia.zsread.modules.tts;

public final class TimelineProgress {
    public final int anchorChar;
    public final int totalChars;
    public final long elapsedMs;
    public final long totalMs;

    /**
     * Yields the all-zero state, equal to any instance built as (0, 0, 0L, 0L).
     */
    public TimelineProgress() {
        this(0, 0, 0L, 0L);
    }

    public TimelineProgress(int anchorChar, int totalChars, long elapsedMs, long totalMs) {
        this.anchorChar = anchorChar;
        this.totalChars = totalChars;
        this.elapsedMs = elapsedMs;
        this.totalMs = totalMs;
    }

    public final int component1() {
        return anchorChar;
    }

    public final int component2() {
        return totalChars;
    }

    public final long component3() {
        return elapsedMs;
    }

    public final long component4() {
        return totalMs;
    }

    public final TimelineProgress copy(int anchorChar, int totalChars, long elapsedMs, long totalMs) {
        return new TimelineProgress(anchorChar, totalChars, elapsedMs, totalMs);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimelineProgress)) {
            return false;
        }
        TimelineProgress progress = (TimelineProgress) other;
        if (anchorChar != progress.anchorChar) {
            return false;
        }
        if (totalChars != progress.totalChars) {
            return false;
        }
        if (elapsedMs != progress.elapsedMs) {
            return false;
        }
        return totalMs == progress.totalMs;
    }

    @Override
    public final int hashCode() {
        // The long fields go through Long.hashCode, which XORs their high and low 32 bits; e.g.
        // (10, 100, 5L, 50L): 10*31=310, (100+310)*31=12710, (5+12710)*31=394165, plus 50 gives
        // 394215.
        int result = Integer.hashCode(anchorChar) * 31;
        result = (Integer.hashCode(totalChars) + result) * 31;
        result = (Long.hashCode(elapsedMs) + result) * 31;
        return Long.hashCode(totalMs) + result;
    }

    @Override
    public final String toString() {
        return "TimelineProgress(anchorChar=" + anchorChar + ", totalChars=" + totalChars + ", elapsedMs=" + elapsedMs
                + ", totalMs=" + totalMs + ")";
    }
}
