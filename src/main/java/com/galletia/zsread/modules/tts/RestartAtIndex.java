/*
 * ReadingStartRequest variant that carries one restart index. Equality and hashing use only that
 * index, so two requests for the same index compare equal, and toString prints it under the label
 * RestartAt.
 */
package com.galletia.zsread.modules.tts;

public final class RestartAtIndex extends ReadingStartRequest {

    public final int index;

    public RestartAtIndex(int index) {
        this.index = index;
    }

    public final int component1() {
        return index;
    }

    public final RestartAtIndex copy(int index) {
        return new RestartAtIndex(index);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RestartAtIndex)) return false;
        RestartAtIndex other = (RestartAtIndex) obj;
        return index == other.index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(index);
    }

    @Override
    public final String toString() {
        return "RestartAt(index=" + index + ")";
    }
}
