/*
 * Collects reader platform hooks in one class. Companion helpers look up a page style by id and
 * build a two-point Path. Instance methods wrap Android bitmap creation, the monotonic boot clock
 * and database-handle construction from a DatabaseConfig. The popup, menu, auto-read and TTS hooks
 * that are given bodies here return fixed values such as false or do nothing.
 */
package app.reader.platform

import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.RectF
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.util.Log

import app.config.DatabaseConfig
import app.config.DatabaseHandle
import app.dispatch.DispatchDatabaseHandle
import callback.BooleanCallback
import app.reader.model.ChapterContent
import app.reader.model.HtmlLink
import app.reader.model.MenuDataHolder

import java.util.Objects
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.modules.book.config.PageStyle
import com.galletia.zsread.modules.book.wrap.HighlightMenuContext
import com.galletia.zsread.modules.book.wrap.call.IContentCallback
import com.galletia.zsread.modules.book.wrap.call.IPopupCallback

import fi.iki.elonen.g_2

import java.nio.ByteBuffer
import java.util.concurrent.Executors

class PlatformAdapter(val kind: Int) {

    companion object {
        /**
         * One nullable slot shared through the companion by every caller; it holds null until
         * something assigns it.
         */
        var sharedInstance: PlatformAdapter? = null

        @JvmStatic
        fun findConfigById(id: Int): PageStyle {
            return PageStyle.all.find { it.id == id } ?: PageStyle.none
        }

        /**
         * The result is an open path holding a single straight segment from (x1, y1) to (x2, y2).
         */
        fun createLinePath(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            val path = Path()
            path.moveTo(x1, y1)
            path.lineTo(x2, y2)
            return path
        }


    }

    /**
     * Although config is declared nullable, it must be non-null, because the !! throws
     * NullPointerException before any bitmap is made.
     */
    fun allocateBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap? {
        return Bitmap.createBitmap(width, height, config!!)
    }

    fun createBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap? {
        return Bitmap.createBitmap(width, height, config!!)
    }

    fun recycle(bitmap: Bitmap) {
        bitmap.recycle()
    }

    /**
     * Every field of config is passed straight through to a DispatchDatabaseHandle, so the
     * handle's behaviour depends entirely on that config.
     */
    fun createDatabaseHandle(config: DatabaseConfig): DatabaseHandle {
        return DispatchDatabaseHandle(
            config.context,
            config.name,
            config.callback,
            config.debug,
            config.persistent,
        )

    }

    fun clearBackProgressAfterFailedJump() {}

    /**
     * This clock counts milliseconds since boot, including sleep, so differences between two
     * readings are unaffected by changes to wall-clock time.
     */
    fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }

    fun reset() {}

    /**
     * Always returns the same fixed text, whatever the adapter's state.
     */
    fun getDescription(): String {
        return "Insufficient Storage"
    }

    /**
     * Both arguments are ignored, and the result is always 1.
     */
    fun getScale(first: Float, second: Float): Float {
        return 1.toFloat()
    }

    fun formatTwoDigits(value: Any?): String {
        // The argument must be an Int, or the cast throws ClassCastException. A "0" prefix
        // argument is passed when the value is below 10 and an empty one otherwise, so 7 gets "0"
        // and 12 gets "".
        val value = value as Int
        return I_2.f(value, if (value < 10) "0" else "")
    }

    /**
     * Always returns false, whatever entity and holder are passed.
     */
    fun onInterceptItem(
        entity: BookHighlightEntity?,
        holder: MenuDataHolder
    ): Boolean {
        return false
    }

    fun onPopupDismiss() {

    }

    fun hideContentPopup() {
        TODO("Not yet implemented")
    }

    fun showContentPopup(
        entity: BookHighlightEntity?,
        offset: RectF,
        selected: Boolean,
        menuContext: HighlightMenuContext?
    ) {
        TODO("Not yet implemented")
    }

    fun onSelectColor(color: Int, callback: BooleanCallback) {

    }

    /**
     * Always false, so callers that test it behave as if no content popup is shown.
     */
    fun isShowContentPopup(): Boolean {
        return false
    }

    fun showIdeaContentAlert(bookHighlightEntity: BookHighlightEntity) {
        TODO("Not yet implemented")
    }

    fun isBottomDialogCovering(): Boolean {
        return false
    }

    fun notifyBackProgressBeforeJump(progress: Int?) {

    }

    fun jumpLinkDest(dest: HtmlLink, position: Int?) {
        TODO("Not yet implemented")
    }

    fun notifyContentChanged(chapter: ChapterContent) {

    }

    fun hideReadMenu() {
        TODO("Not yet implemented")
    }

    /**
     * Always false, so callers act as if the read menu is hidden.
     */
    fun isReadMenuVisible(): Boolean {
        return false
    }

    fun isAutoSettingsHoldingPause(): Boolean {
        return false
    }

    fun openAutoReadSettings() {

    }

    fun switchMarkStatus() {

    }

    fun refreshAutoMark() {
        TODO("Not yet implemented")
    }

    fun switchNightMode() {

    }

    fun showReadMenu() {
        TODO("Not yet implemented")
    }

    fun nextTtsParagraph() {

    }

    fun prevTtsParagraph() {

    }

    fun trimMemory(level: Int) {

    }
}
