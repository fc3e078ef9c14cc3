/*
 * Immutable start, end and changed triple with value equality over all three fields, component
 * accessors for destructuring and copy.
 */
package com.galletia.zsread.modules.book.helper;

import navigation.ActivityNavigator;

public final class HighlightOffset {

    public final int start;

    public final int end;

    public final boolean changed;

    public HighlightOffset(int start, int end, boolean changed) {
        this.start = start;
        this.end = end;
        this.changed = changed;
    }

    public final int component1() {
        return start;
    }

    public final int component2() {
        return end;
    }

    public final boolean component3() {
        return changed;
    }

    public final HighlightOffset copy(int start, int end, boolean changed) {
        return new HighlightOffset(start, end, changed);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HighlightOffset)) {
            return false;
        }

        HighlightOffset highlightOffset = (HighlightOffset) other;
        if (start != highlightOffset.start) {
            return false;
        }
        if (end != highlightOffset.end) {
            return false;
        }
        return changed == highlightOffset.changed;
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(start) * 31;
        // Mixes end into the running hash of start before the Boolean hash of changed is added, so
        // all three fields affect the result.
        int combined = ActivityNavigator.combineHash(end, hash, 31);
        return Boolean.hashCode(changed) + combined;
    }

    @Override
    public final String toString() {
        return org.conscrypt.a_2.d(start, end, "HighlightOffset(start=", ", end=", ", changed=").append(changed).append(")").toString();
    }
}
