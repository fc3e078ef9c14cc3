/*
 * Integer counter that also serves as a VersionSource. getRemoteVersion always returns 0, while
 * getLocalVersion returns the current count, which increment() and next() raise by one.
 */
package app.reader.menu;

import android.content.Context;

import version.VersionSource;

public final class IncrementingCounter implements VersionSource {
    public int counter;

    @Override
    public int getRemoteVersion(Context context, String str, boolean z10) {
        return 0;
    }

    public int increment() {
        // Pre-increment: the first call on a fresh instance returns 1, because the int field
        // starts at 0. Past Integer.MAX_VALUE the value wraps to Integer.MIN_VALUE.
        int i10 = this.counter + 1;
        this.counter = i10;
        return i10;
    }

    /** The next token: same as increment(). */
    public int next() {
        return increment();
    }

    @Override
    public int getLocalVersion(Context context, String str) {
        return this.counter;
    }
}
