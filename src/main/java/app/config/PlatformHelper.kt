package app.config

import android.graphics.Bitmap

/**
 * What the reader needs from the platform: bitmaps, databases, a clock and memory trimming.
 */
interface PlatformHelper {
    fun createHelper(): Any?

    fun allocateBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap?

    fun createBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap?

    fun recycle(bitmap: Bitmap)

    fun createDatabaseHandle(config: DatabaseConfig): DatabaseHandle

    fun clearBackProgressAfterFailedJump()

    fun createMenuActionListener(): Any?

    fun elapsedRealtime(): Long

    fun trimMemory(level: Int)
}
