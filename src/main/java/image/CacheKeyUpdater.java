/*
 * Writes an option's key bytes and value into a cache-key digest.
 */
package image;

import java.security.MessageDigest;

public interface CacheKeyUpdater {
    void updateDiskCacheKey(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
