/*
 * Chapter-count TimerMode value carrying a chapter number and a chipExact flag, with positional
 * accessors, copy and equality over both fields.
 */
package com.galletia.zsread.modules.tts;

public final class ChapterSelection extends TimerMode {

    public final int chapters;
    public final boolean chipExact;

    public ChapterSelection(int chapters, boolean chipExact) {
        this.chapters = chapters;
        this.chipExact = chipExact;
    }

    public final int component1() {
        return chapters;
    }

    public final boolean component2() {
        return chipExact;
    }

    /**
     * Builds a fresh instance from both arguments; nothing is read from this one.
     */
    public final ChapterSelection copy(int chapters, boolean chipExact) {
        return new ChapterSelection( chapters, chipExact );
    }

    @Override
    public final boolean equals(Object other) {
        if( this == other ) {
            return true;
        }
        if( !( other instanceof ChapterSelection ) ) {
            return false;
        }
        ChapterSelection that = (ChapterSelection) other;
        if( chapters != that.chapters ) {
            return false;
        }
        return chipExact == that.chipExact;
    }

    @Override
    public final int hashCode() {
        // Example: chapters 3 and chipExact true give 3 * 31 + 1231 = 1324; false would add 1237
        // instead.
        int hash = Integer.hashCode( chapters ) * 31;
        return Boolean.hashCode( chipExact ) + hash;
    }

    @Override
    public final String toString() {
        // The printed name is Chapter, not the class name, for example Chapter(chapters=3,
        // chipExact=true).
        return "Chapter(chapters=" + chapters + ", chipExact=" + chipExact + ")";
    }
}
