package lru

import android.util.LruCache

/** The chapters' styled texts kept in memory, by key, up to maxSize bytes of chars. */
class SpannedLruCache(maxSize: Int) : LruCache<String, CharSequence>(maxSize) {
    /** Guards reads of the counters. */
    val lock = Any()

    /** Lookups so far, hits and misses. */
    val callCount: Int get() = hitCount() + missCount()

    override fun sizeOf(key: String, value: CharSequence): Int = value.length * 2
}
