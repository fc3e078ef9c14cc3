/*
 * A keyed setting with a default value and an updater that writes it into a disk cache key;
 * Options stores values against these keys.
 */
package image;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dispatch3.ReaderHtmlHelper;

public final class Option {

    @NonNull
    public static final ReaderHtmlHelper emptyUpdater = new ReaderHtmlHelper(9);
    @NonNull
    public final String key;
    @Nullable
    public final Object value;
    @NonNull
    public final CacheKeyUpdater updater;
    /**
     * Encoded key bytes, filled lazily by Options.updateDiskCacheKey; volatile so other threads
     * see the array once it is written.
     */
    @Nullable
    public volatile byte[] keyBytes;

    /**
     * Uses emptyUpdater; the arguments come in value-then-key order.
     */
    public static Option memory(@NonNull Object value, @NonNull String key) {
        return new Option(key, value, emptyUpdater);
    }

    public Option(@NonNull String key, @Nullable Object value, @NonNull CacheKeyUpdater updater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    /**
     * Identity is the key alone, so options with the same key but different defaults or updaters
     * are equal and hash alike.
     */
    public boolean equals(Object o) {
        if (o instanceof Option) {
            return this.key.equals(((Option) o).key);
        }
        return false;
    }

    public int hashCode() {
        return this.key.hashCode();
    }

    public String toString() {
        return "Option{key='" + this.key + "'}";
    }
}
