/*
 * Immutable value holding a chapter number, a start and an end index, and an active flag. equals
 * compares all four fields and hashCode combines them in the same order. EMPTY gives an inactive
 * all-zero instance for callers that need a default.
 */
package com.galletia.zsread.modules.tts;

public final class ListenGuideProgress {
    /**
     * Inactive, chapter 0, both indexes 0; it is equal to any other instance built from the same
     * four values.
     */
    public static final ListenGuideProgress EMPTY = new ListenGuideProgress(0, 0, 0, false);
    public final boolean active;
    public final int chapterNo;
    public final int staIndex;
    public final int endIndex;

    /**
     * Takes the flag last, while component1 and copy take it first; copy reorders its arguments
     * into this constructor, so positional calls must follow each signature separately.
     */
    public ListenGuideProgress(int chapterNo, int staIndex, int endIndex, boolean active) {
        this.active = active;
        this.chapterNo = chapterNo;
        this.staIndex = staIndex;
        this.endIndex = endIndex;
    }

    public final boolean component1() {
        return active;
    }

    public final int component2() {
        return chapterNo;
    }

    public final int component3() {
        return staIndex;
    }

    public final int component4() {
        return endIndex;
    }

    public final ListenGuideProgress copy(boolean active, int chapterNo, int staIndex, int endIndex) {
        return new ListenGuideProgress(chapterNo, staIndex, endIndex, active);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ListenGuideProgress)) {
            return false;
        }
        ListenGuideProgress progress = (ListenGuideProgress) other;
        if (active != progress.active) {
            return false;
        }
        if (chapterNo != progress.chapterNo) {
            return false;
        }
        if (staIndex != progress.staIndex) {
            return false;
        }
        return endIndex == progress.endIndex;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in order active, chapterNo, staIndex, endIndex with multiplier 31; e.g.
        // (true,1,2,3): Boolean.hashCode(true)=1231, 1231*31=38161, (1+38161)*31=1183022,
        // (2+1183022)*31=36673744, plus 3 gives 36673747.
        int result = Boolean.hashCode(active) * 31;
        result = (Integer.hashCode(chapterNo) + result) * 31;
        result = (Integer.hashCode(staIndex) + result) * 31;
        return Integer.hashCode(endIndex) + result;
    }

    @Override
    public final String toString() {
        return "ListenGuideProgress(active=" + active + ", chapterNo=" + chapterNo + ", staIndex=" + staIndex + ", endIndex=" + endIndex + ")";
    }
}
