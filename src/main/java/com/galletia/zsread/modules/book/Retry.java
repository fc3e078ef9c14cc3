package com.galletia.zsread.modules.book;

import com.google.android.gms.internal.mlkit_common.W5_2;

/**
 * Value class whose identity is only the seenReady flag.
 */
public final class Retry extends W5_2 {
    public final boolean seenReady;

    public Retry(boolean z) {
        this.seenReady = z;
    }

    /** Whether both picker views had a size on this check. */
    public final boolean getSizeOk() {
        return this.seenReady;
    }

    public final boolean component1() {
        return this.seenReady;
    }

    public final Retry copy(boolean z) {
        return new Retry(z);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any two instances with the same seenReady compare equal, whatever else differs.
        return (obj instanceof Retry) && this.seenReady == ((Retry) obj).seenReady;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.seenReady);
    }

    @Override
    public final String toString() {
        return "Retry(seenReady=" + this.seenReady + ")";
    }
}
