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
import app.config.PlatformHelper
import app.dispatch.DispatchDatabaseHandle
import app.media.BufferDataSource
import app.media.ParamReader
import app.menu.MenuActionListener
import app.options.PlatformOptions
import callback.BooleanCallback
import app.reader.callback.PageCallback
import app.reader.callback.PageLinkHandler
import app.reader.callback.ReaderCallback
import app.reader.callback.ReaderEventListener
import com.galletia.zsread.modules.tts.TtsCallback
import app.reader.model.ChapterContent
import app.reader.model.HtmlLink
import app.reader.model.MenuDataHolder
import app.thread.PriorityThreadFactory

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

/**
 * Bridges many callback and helper interfaces; several members are no-ops or return fixed values.
 */
class PlatformAdapter(val kind: Int) : PlatformHelper, g_2, ReaderCallback, ReaderEventListener, PageCallback, TtsCallback, PageLinkHandler, BufferDataSource, IContentCallback, IPopupCallback {

    companion object {
        var sharedInstance: PlatformAdapter? = null

        /**
         * Unknown ids fall back to PageStyle.none; if codes repeat, the first entry in
         * PageStyle.all wins.
         */
        fun findConfigById(id: Int): PageStyle {
            return PageStyle.all.find { it.id == id } ?: PageStyle.none
        }

        /**
         * Builds a path holding a single straight segment from (x1, y1) to (x2, y2).
         */
        fun createLinePath(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            val path = Path()
            path.moveTo(x1, y1)
            path.lineTo(x2, y2)
            return path
        }

        /**
         * Returns the candidate equal to the package's signature, or null. A missing signature
         * array, or any count other than exactly one, yields null.
         */
        fun matchSignature(
            packageInfo: PackageInfo,
            vararg signatures: ImageLoader
        ): ImageLoader? {
            val signaturesArray = packageInfo.signatures
            if (signaturesArray != null) {
                if (signaturesArray.size != 1) {
                    Log.w(
                        "GoogleSignatureVerifier",
                        "Package has more than one signature."
                    )
                    return null
                }

                // Only the first signature is wrapped; matching relies on the wrapper's equality
                // against each candidate.
                val signature = ComputeTimeWindowContinuation(packageInfo.signatures[0].toByteArray())
                for (sig in signatures) {
                    if (sig == signature) {
                        return sig
                    }
                }
            }
            return null
        }

        /**
         * True only when a non-null package's signature matches an accepted candidate. Which
         * candidates are accepted depends on the package name and install flags.
         */
        fun isTrustedPackage(packageInfo: PackageInfo?): Boolean {
            if (packageInfo != null && packageInfo.signatures != null) {
                val isAndroidVending =
                    packageInfo.packageName == "com.android.vending" || packageInfo.packageName == "com.google.android.gms"
                val shouldExpectProduction: Boolean
                // Play Store and Play services only match every known signature when installed as system apps
                if (isAndroidVending) {
                    val applicationInfo = packageInfo.applicationInfo
                    // Any of the bits in 129 being set counts as production; a null
                    // applicationInfo does not.
                    shouldExpectProduction = (applicationInfo != null &&
                            (applicationInfo.flags and 129) != 0)
                } else {
                    shouldExpectProduction = true
                }

                val googleSignature = if (shouldExpectProduction) {
                    matchSignature(packageInfo, *BindingLazyInitializer.signatures)
                } else {
                    // When not production, only the first entry of
                    // BindingLazyInitializer.signatures is accepted.
                    matchSignature(packageInfo, BindingLazyInitializer.signatures[0])
                }

                if (googleSignature != null) {
                    return true
                }
            }

            return false
        }


    }

    /**
     * options is not read; kind 4 reaches the executor branch of createHelper.
     */
    constructor(options: PlatformOptions): this(4)

    /**
     * Every call gets a new single-thread executor, so callers own its shutdown.
     */
    override fun createHelper(): Any? {
        when (kind) {
            else -> {
                val executor = Executors.newSingleThreadExecutor(PriorityThreadFactory(2))
                // The executor is checked to be non-null before it is returned.
                Objects.requireNonNull(executor)
                return executor
            }
        }
    }

    override fun allocateBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap? {
        // A null config throws here because of the non-null assertion.
        return Bitmap.createBitmap(width, height, config!!)
    }

    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap? {
        return Bitmap.createBitmap(width, height, config!!)
    }

    override fun recycle(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun createDatabaseHandle(config: DatabaseConfig): DatabaseHandle {
        return DispatchDatabaseHandle(
            config.context,
            config.name,
            config.callback,
            config.debug,
            config.persistent,
        )

    }

    override fun clearBackProgressAfterFailedJump() {}

    override fun createMenuActionListener(): Any? {
        return MenuActionListener()
    }

    /**
     * Monotonic and counts time spent in deep sleep, so it is suited to measuring intervals.
     */
    override fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun reset() {}

    override fun setDataSourceFromBuffer(
        extractor: MediaExtractor,
        buffer: Any
    ) {
        // buffer must be a ByteBuffer; any other type throws ClassCastException.
        extractor.setDataSource(ParamReader(buffer as ByteBuffer))
    }

    override fun setRetrieverSourceFromBuffer(
        retriever: MediaMetadataRetriever,
        mediaMetadataRetriever: Any
    ) {
        // The second argument must be a ByteBuffer, or the cast throws.
        retriever.setDataSource(ParamReader(mediaMetadataRetriever as ByteBuffer))
    }


    override fun getDescription(): String {
        return "Insufficient Storage"
    }

    fun getScale(first: Float, second: Float): Float {
        return 1.toFloat()
    }

    override fun formatTwoDigits(value: Any?): String {
        // value must be an Int; the cast throws on any other type or on null.
        val value = value as Int
        // Values below 10 get "0" as the second argument; for example, 7 passes "0" and 12 passes
        // "".
        return I_2.f(value, if (value < 10) "0" else "")
    }

    override fun onInterceptItem(
        entity: BookHighlightEntity?,
        holder: MenuDataHolder
    ): Boolean {
        return false
    }

    override fun onPopupDismiss() {

    }

    override fun hideContentPopup() {
        TODO("Not yet implemented")
    }

    override fun showContentPopup(
        entity: BookHighlightEntity?,
        offset: RectF,
        selected: Boolean,
        menuContext: HighlightMenuContext?
    ) {
        TODO("Not yet implemented")
    }

    override fun onSelectColor(color: Int, callback: BooleanCallback) {

    }

    override fun isShowContentPopup(): Boolean {
        return false
    }

    override fun showIdeaContentAlert(bookHighlightEntity: BookHighlightEntity) {
        TODO("Not yet implemented")
    }

    override fun isBottomDialogCovering(): Boolean {
        return false
    }

    override fun notifyBackProgressBeforeJump(progress: Int?) {

    }

    override fun jumpLinkDest(dest: HtmlLink, position: Int?) {
        TODO("Not yet implemented")
    }

    override fun notifyContentChanged(chapter: ChapterContent) {

    }

    override fun hideReadMenu() {
        TODO("Not yet implemented")
    }

    override fun isReadMenuVisible(): Boolean {
        return false
    }

    override fun isAutoSettingsHoldingPause(): Boolean {
        return false
    }

    override fun openAutoReadSettings() {

    }

    override fun switchMarkStatus() {

    }

    override fun refreshAutoMark() {
        TODO("Not yet implemented")
    }

    override fun switchNightMode() {

    }

    override fun showReadMenu() {
        TODO("Not yet implemented")
    }

    override fun nextTtsParagraph() {

    }

    override fun prevTtsParagraph() {

    }

    override fun trimMemory(level: Int) {

    }
}
