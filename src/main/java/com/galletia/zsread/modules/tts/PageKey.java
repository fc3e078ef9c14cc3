/*
 * Immutable two-int key: equals checks the chapter index first, then the page index, and hashCode
 * is chapterIndex*31 + pageIndex, so instances can key hash maps and sets.
 */
package com.galletia.zsread.modules.tts;

/**
 * Identifies a page by chapter index and page index.
 */
public final class PageKey {
    public final int chapterIndex;
    public final int pageIndex;

    public PageKey(int chapterIndex, int pageIndex) {
        this.chapterIndex = chapterIndex;
        this.pageIndex = pageIndex;
    }

    public final int component1() {
        return chapterIndex;
    }

    public final int component2() {
        return pageIndex;
    }

    public final PageKey copy(int chapterIndex, int pageIndex) {
        return new PageKey(chapterIndex, pageIndex);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PageKey)) {
            return false;
        }
        PageKey key = (PageKey) other;
        if (chapterIndex != key.chapterIndex) {
            return false;
        }
        return pageIndex == key.pageIndex;
    }

    @Override
    public final int hashCode() {
        // Example: chapter 2, page 5 gives 2*31+5 = 67; chapter 0, page 67 also gives 67, so such
        // collisions are separated only by equals.
        int result = Integer.hashCode(chapterIndex) * 31;
        return Integer.hashCode(pageIndex) + result;
    }

    @Override
    public final String toString() {
        return "PageKey(chapterIndex=" + chapterIndex + ", pageIndex=" + pageIndex + ")";
    }
}
