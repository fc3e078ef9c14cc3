/*
 * Immutable index-and-length pair with value equality, plus component accessors for destructuring
 * and a copy method.
 */
package com.galletia.zsread.modules.book.helper;

// 表示“压缩命中”的位置与长度
public final class CompactHit {

    public final int index;

    public final int length;

    public CompactHit(int index, int length) {
        this.index = index;
        this.length = length;
    }

    public final int component1() {
        return index;
    }

    public final int component2() {
        return length;
    }

    public final CompactHit copy(int index, int length) {
        return new CompactHit(index, length);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompactHit)) {
            return false;
        }
        CompactHit compactHit = (CompactHit) other;
        if (index != compactHit.index) {
            return false;
        }
        return length == compactHit.length;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 × index + length: index 3 and length 5 give 98, so pairs that are equal
        // always hash the same.
        int hash = Integer.hashCode(index) * 31;
        return Integer.hashCode(length) + hash;
    }

    @Override
    public final String toString() {
        return androidx.concurrent.futures.a_2.h(index, length, "CompactHit(index=", ", length=", ")");
    }
}
