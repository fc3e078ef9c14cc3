/*
 * Keeps either a small pool of same-size bitmaps or a wrapped emoji rasterizer, depending on which
 * constructor built it. The size form holds an RGB_565 config as source, a deque of up to three
 * bitmaps and a set that mirrors it. The rasterizer form sets source and pool to the rasterizer,
 * with a limit of 1. clear and offer only work on the size form, and reset and isEmojiPresentation
 * only on the rasterizer form. Calling them on the other form fails the casts.
 */
package app.task2

import android.graphics.Bitmap

import androidx.emoji2.text.TypefaceEmojiRasterizer as ImportBookDuplicate

import java.util.HashSet

class BitmapPool {
    @JvmField val source: Any?
    @JvmField var pool: Any? = null
    /**
     * Mirrors the deque's contents, so offer can reject a bitmap that is already pooled without
     * scanning the deque.
     */
    @JvmField var seen: Any? = null
    @JvmField var limit = 0
    @JvmField var width = 0
    @JvmField var height = 0

    constructor(source: ImportBookDuplicate) {
        limit = 1
        this.source = source
        pool = source
    }

    constructor(width: Int, height: Int) {
        val config = Bitmap.Config.RGB_565
        limit = 3
        this.width = width
        this.height = height
        source = config
        pool = ArrayDeque<Bitmap>(3)
        seen = HashSet<Bitmap>(3)
    }

    fun clear() {
        val p = pool as ArrayDeque<Bitmap>
        val seen = seen as HashSet<Bitmap>
        for (bitmap in p) {
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
        p.clear()
        seen.clear()
    }

    fun offer(bitmap: Bitmap?) {
        val pool = pool as ArrayDeque<Bitmap>
        val seen = seen as HashSet<Bitmap>
        // Example: a pool for 100x200 that already holds three bitmaps recycles a fourth. A
        // 100x100 bitmap is recycled even while slots are free.
        bitmap ?: return
        if (seen.contains(bitmap) || bitmap.isRecycled) return
        if (pool.size >= limit || bitmap.width != width || bitmap.height != height) {
            bitmap.recycle()
            return
        }
        pool.addLast(bitmap)
        seen.add(bitmap)
    }

    /**
     * The source cast throws on a pool built from width and height. width is left unchanged, so
     * isEmojiPresentation keeps comparing against it.
     */
    fun reset() {
        this.limit = 1
        this.pool = this.source as ImportBookDuplicate
        this.height = 0
    }

    fun isEmojiPresentation(): Boolean {
        // Returns true for an emoji drawn in emoji style by default; otherwise the width check
        // decides.
        if ((this.pool as ImportBookDuplicate).isDefaultEmoji()) {
            return true
        }
        // U+FE0F, the emoji presentation selector
        return this.width == 65039
    }
}
