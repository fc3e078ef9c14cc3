/*
 * Maps an integer kind to a newly created value for the reader. The values include caches, a
 * heap-derived size, a key-value settings store, a filtered list of setting types, text-metric
 * offsets, drawing objects, colors and dimensions. Each invoke builds the value for its kind at
 * call time.
 */
package com.galletia.zsread.modules.book.manager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.os.BatteryManager
import android.util.LruCache
import android.view.VelocityTracker
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.gms.internal.mlkit_common.ZSCheckHelper
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_language_id_common.LocalStoreEnv
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import com.galletia.zsread.modules.book.manager.book.BookImageHandler
import com.galletia.zsread.modules.book.model.ReadSettingType
import com.galletia.zsread.modules.book.wrap.ReadCursorDrawable
import app.reader.model.TouchLine
import app.storage.PreferencesStore
import app.storage.KeyValueStore

/**
 * 阅读相关懒加载值的创建入口，kind 决定创建哪一个值。
 */
class ReadBookLazyFactory(val kind: Int) : () -> Any {
    /**
     * The result is typed Any, so callers cast to their kind's type, and unlisted kinds such as 3,
     * 4 and 14 get the Float from the else branch.
     */
    override fun invoke(): Any =
        when (kind) {
            0 -> {
                // The weight limit comes from PageLayoutCache and is measured in
                // ChapterWrapCache's per-character units.
                val scope: Int = PageLayoutCache.MAX_CACHE_WEIGHT
                ChapterWrapCache(scope)
            }
            // Maximum heap in KiB divided by 8, e.g. 256 MiB → 262144 KiB → 32768.
            1 -> Runtime.getRuntime().maxMemory().div(1024).div(8L)
            2 -> {
                // The cast needs the resolver value to be a Long, and it is narrowed to Int before
                // it is checked and used as the LruCache size.
                val size: Long = BookImageHandler.imageResolver as Long
                val max = size.toInt()
                ZSCheckHelper.check(max, "ZSBitmapHelper")
                LruCache<String, Bitmap>(max)
            }
            5 -> {
                val is64Bit = LocalStoreEnv.is64Bit
                val context: Context? = LocalStoreEnv.context
                val openStore: (String) -> KeyValueStore = PreferencesStore.Companion::open
                val createWithContext: (Context, String) -> KeyValueStore = ::PreferencesStore
                // On 64-bit the store is opened by name alone, and otherwise a missing Context
                // throws IllegalStateException.
                if (is64Bit) {
                    openStore("zs_read_config")
                } else {
                    if (context == null) {
                        throw IllegalStateException("32-bit local store requires Context")
                    }
                    createWithContext(context, "zs_read_config")
                }
            }
            // All setting types except text size and text font are kept, in declaration order.
            6 ->
                ReadSettingType.values().toMutableList().apply {
                    remove(ReadSettingType.TextSize)
                    remove(ReadSettingType.TextFont)
                }
            7 -> j4_2.a(19)
            8 -> j4_2.a(4)
            9 -> {
                // For example, top -40 and bottom 10 give -10 + 25 = 15.
                val fontMetrics: Paint.FontMetrics = ReadLayoutConfig.textPaint.fontMetrics
                -fontMetrics.bottom + (fontMetrics.bottom - fontMetrics.top) / 2
            }
            10 -> j4_2.a(16)
            // Draws dashes of 16 and gaps of 10, starting at phase 0.
            11 -> DashPathEffect(floatArrayOf(16f, 10f), 0f)
            12 -> Unit
            // The cast throws if the service returned is not a BatteryManager.
            13 -> ZSConfig.getContext().getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            15 -> j4_2.a(4)
            16 -> j4_2.a(8).toFloat()
            17 -> j4_2.a(8).toFloat()
            18 -> VelocityTracker.obtain()
            19 -> Path()
            20 -> Color.parseColor("#07121212")
            21 -> Color.parseColor("#07F1F2F3")
            // Kinds 22 to 24 each create their own TouchLine.
            22 -> TouchLine()
            23 -> TouchLine()
            24 -> TouchLine()
            // Kinds 25 and 26 share the cursor paint and differ only in the boolean flag.
            25 -> ReadCursorDrawable(ReadLayoutConfig.cursorPaint, true)
            26 -> ReadCursorDrawable(ReadLayoutConfig.cursorPaint, false)
            27 -> ScreenUtils.getScreenWidth()
            28 -> j4_2.a(4)
            else -> j4_2.a(1.5).toFloat()
        }
}
