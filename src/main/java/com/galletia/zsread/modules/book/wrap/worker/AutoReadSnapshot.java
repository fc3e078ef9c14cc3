/*
 * Immutable record of an auto-read position: chapter, page and word indexes, the auto-read start
 * index and word offset, plus the content scroll and display ratio. The componentN accessors
 * return the fields in constructor order. copy always builds a new instance from seven explicit
 * arguments, with no defaults, so changing one field means passing the other six from this
 * instance. equals and hashCode both use every field, so equal snapshots always hash equal.
 */
package com.galletia.zsread.modules.book.wrap.worker;

import navigation.ActivityNavigator;

/**
 * 自动阅读位置快照(值对象,带 copy/equals/hashCode)。
 */
public final class AutoReadSnapshot {

    public final int chapterNo;
    public final int readPageIndex;
    public final int readWordIndex;
    public final int autoStaIndex;
    public final int autoWordOffset;
    public final float contentScroll;
    public final float displayRatio;

    public AutoReadSnapshot(int chapterNo, int readPageIndex, int readWordIndex, int autoStaIndex, int autoWordOffset, float contentScroll, float displayRatio) {
        this.chapterNo = chapterNo;
        this.readPageIndex = readPageIndex;
        this.readWordIndex = readWordIndex;
        this.autoStaIndex = autoStaIndex;
        this.autoWordOffset = autoWordOffset;
        this.contentScroll = contentScroll;
        this.displayRatio = displayRatio;
    }

    public int component1() {
        return this.chapterNo;
    }

    public int component2() {
        return this.readPageIndex;
    }

    public int component3() {
        return this.readWordIndex;
    }

    public int component4() {
        return this.autoStaIndex;
    }

    public int component5() {
        return this.autoWordOffset;
    }

    public float component6() {
        return this.contentScroll;
    }

    public float component7() {
        return this.displayRatio;
    }

    public AutoReadSnapshot copy(int chapterNo, int readPageIndex, int readWordIndex, int autoStaIndex, int autoWordOffset, float contentScroll, float displayRatio) {
        return new AutoReadSnapshot(chapterNo, readPageIndex, readWordIndex, autoStaIndex, autoWordOffset, contentScroll, displayRatio);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AutoReadSnapshot)) {
            return false;
        }
        AutoReadSnapshot autoReadSnapshot = (AutoReadSnapshot) obj;
        if (this.chapterNo != autoReadSnapshot.chapterNo) {
            return false;
        }
        if (this.readPageIndex != autoReadSnapshot.readPageIndex) {
            return false;
        }
        if (this.readWordIndex != autoReadSnapshot.readWordIndex) {
            return false;
        }
        if (this.autoStaIndex != autoReadSnapshot.autoStaIndex) {
            return false;
        }
        if (this.autoWordOffset != autoReadSnapshot.autoWordOffset) {
            return false;
        }
        // Float.compare treats two NaN values as equal and separates 0.0f from -0.0f, which keeps
        // equals consistent with Float.hashCode.
        if (Float.compare(this.contentScroll, autoReadSnapshot.contentScroll) != 0) {
            return false;
        }
        return Float.compare(this.displayRatio, autoReadSnapshot.displayRatio) == 0;
    }

    @Override
    public int hashCode() {
        // The hash starts from chapterNo's hash times 31. The running value then goes through
        // hashInt for the next three ints and hashFloat for contentScroll, each with 31, and
        // displayRatio's hash is added last.
        return Float.hashCode(this.displayRatio) + ActivityNavigator.hashFloat(this.contentScroll, ActivityNavigator.hashInt(this.autoWordOffset, ActivityNavigator.hashInt(this.autoStaIndex, ActivityNavigator.hashInt(this.readWordIndex, ActivityNavigator.hashInt(this.readPageIndex, Integer.hashCode(this.chapterNo) * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public String toString() {
        // The text is built in three steps: a helper starts it from the first two fields and the
        // labels passed in, appendPair adds the next two fields, and the chain below adds the last
        // three fields and the closing parenthesis.
        StringBuilder builder = org.conscrypt.a_2.d(this.chapterNo, this.readPageIndex, "AutoReadSnapshot(chapterNo=", ", readPageIndex=", ", readWordIndex=");
        ActivityNavigator.appendPair(builder, this.readWordIndex, ", autoStaIndex=", this.autoStaIndex, ", autoWordOffset=");
        return builder.append(this.autoWordOffset).append(", contentScroll=").append(this.contentScroll).append(", displayRatio=").append(this.displayRatio).append(")").toString();
    }
}
