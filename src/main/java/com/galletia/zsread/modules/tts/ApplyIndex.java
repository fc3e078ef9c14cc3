/*
 * Immutable holder of one int index with value semantics: equals and hashCode depend only on the
 * index, so two instances with the same index are interchangeable as map keys or set members.
 */
package com.galletia.zsread.modules.tts;

public final class ApplyIndex {

    public final int index;

    public ApplyIndex(int index) {
        this.index = index;
    }

    public final int component1() {
        return index;
    }

    public final ApplyIndex copy(int index) {
        return new ApplyIndex(index);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ApplyIndex)) return false;
        ApplyIndex other = (ApplyIndex) obj;
        return index == other.index;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(index);
    }

    @Override
    public String toString() {
        return "Apply(index=" + index + ")";
    }
}
