/*
 * Option values that form part of a cache key: lookups fall back to each option's default, and
 * updateDiskCacheKey feeds every stored entry into a digest.
 */
package image;

import com.bumptech.glide.load.Key;

import maps.HashCachingArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {

    public final HashCachingArrayMap values;

    /**
     * Only stored entries are hashed; defaults never reach the digest. Key bytes are computed once
     * per Option and reused by every Options holding it.
     */
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            Option option = (Option) this.values.keyAt(i);
            Object value = this.values.valueAt(i);
            CacheKeyUpdater cacheKeyUpdater = option.updater;
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(Key.CHARSET);
            }
            cacheKeyUpdater.updateDiskCacheKey(option.keyBytes, value, messageDigest);
        }
    }

    public final Object get(Option option) {
        HashCachingArrayMap map = this.values;
        // containsKey rather than a null check, so a stored null is returned instead of the
        // default.
        if (map.containsKey(option)) {
            return map.get(option);
        }
        return option.value;
    }

    public final boolean equals(Object o) {
        if (o instanceof Options) {
            return this.values.equals(((Options) o).values);
        }
        return false;
    }

    public final int hashCode() {
        return this.values.hashCode();
    }

    public final String toString() {
        return "Options{values=" + this.values + "}";
    }

    public Options() {
        this.values = new HashCachingArrayMap(0);
    }
}
