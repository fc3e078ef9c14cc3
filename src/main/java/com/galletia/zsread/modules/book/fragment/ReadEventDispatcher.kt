package com.galletia.zsread.modules.book.fragment

import actionbar.ToolbarMenuCallback
import android.os.Parcel
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.ActionMenuView
import androidx.profileinstaller.ProfileInstallReceiver
import binder.BaseProxy
import cache.CachedLoader
import callback.BooleanCallback
import com.github.gzuliyujiang.wheelview.widget.WheelView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.config.time.ReadTimeLazyHolder
import com.galletia.zsread.event.bean.BookSelectEvent
import com.galletia.zsread.event.bean.BrightnessEvent
import com.galletia.zsread.event.bean.JumpChapterPageEvent
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.dialog.PickerSelectDialog
import com.galletia.zsread.modules.dialog.ReadTimeDialog
import com.galletia.zsread.modules.home.BookListFragment
import com.galletia.zsread.modules.tts.SleepTimerOptions
import com.galletia.zsread.modules.tts.TtsCustomTimeDialog
import com.galletia.zsread.utils.ToastHelper
import com.galletia.zsread.widget.seeker.OnReadProgressListener
import com.galletia.zsread.widget.seeker.OnReadSeekListener
import com.galletia.zsread.widget.seeker.ReadProgressBar
import com.galletia.zsread.widget.seeker.ReadSeekBar
import encoder.EncodeOptions
import image.FileEncoder
import imageheader.HeaderReader
import imageheader.StreamEndException
import lists.ListUtils
import loader.ConvertingLoader
import loader.DataLoader
import loader.LoaderCache
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.TypedConverter
import menu.CascadingMenuEntry
import menu.CascadingPopup
import menu.MenuItemCallback
import menu.MenuItemModel
import menu.MenuModel
import menu.MenuOpenCloseListener
import menu.SubMenuModel
import menuwidget.ActionMenuController
import menuwidget.MenuHoverListener
import menuwidget.ToolbarMenuClickHandler
import parceling.ParcelHelper
import app.permission.PermissionMatcher
import app.permission.PermissionTextProvider
import pool.BufferPool
import profile.ProfileDiagnostics
import recycler.ColorListAdapter
import recycler.ListChangeCallback
import remote.RemoteOperation
import request.ServiceRequest
import service.ServiceClient
import service.ServiceProxy
import state.IndexedState
import app.task3.Relay
import tasks.SuccessListener
import tasks.TaskResultSource
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.IdentityHashMap
import kotlin.jvm.Throws
import kotlin.reflect.jvm.jvmName

/**
 * Shared listener and callback implementation: [kind] selects which
 * behaviour an instance has and [target] holds the object it works on.
 */
class ReadEventDispatcher(
    /** the object the selected behaviour works on */
    var target: Any?,
    val kind: Int
) : OnReadProgressListener,
    OnReadSeekListener,
    SuccessListener,
    OnWheelChangedListener,
    PermissionTextProvider,
    LoaderFactory,
    FileEncoder,
    RemoteOperation,
    HeaderReader,
    MenuHoverListener,
    MenuOpenCloseListener,
    MenuItemCallback,
    ProfileDiagnostics,
    ListChangeCallback {

    /** creates the backing object for the kinds that need one */
    constructor(kind: Int) : this(null, kind) {
        // initialise type-specific backing state where required
        when (kind) {
            // Kind 15 wraps a kind-13 dispatcher, and createDecoder then passes that dispatcher to
            // CachedLoader.
            6 -> { /* stateless */ }
            12 -> target = TypedConverter(7)
            13 -> target = LoaderCache(500L)
            15 -> target = ReadEventDispatcher(13)
            28 -> target = IndexedState(9)
            else -> target = IdentityHashMap<Any?, Any?>()
        }
    }

    private fun resetWheelSelection(view: WheelView, index: Int) {}

    private fun rebindWheelState(view: WheelView, index: Int) {}

    private fun realignWheelValue(view: WheelView, index: Int) {}

    // ------------------------------------------------------------
    // reading from the wrapped InputStream
    // ------------------------------------------------------------

    @Throws(IOException::class)
    override fun getUInt16(): Int {
        // Kotlin evaluates left to right, so the first byte read is the high byte: 0x12 then 0x34
        // gives 0x1234.
        return (getUInt8().toInt() shl 8) or getUInt8().toInt()
    }

    @Throws(IOException::class)
    override fun getUInt8(): Short {
        val data = (target as InputStream).read()
        // End of stream is turned into StreamEndException so -1 is never returned as a byte value.
        if (data == -1) throw StreamEndException()
        return data.toShort()
    }

    @Throws(IOException::class)
    override fun skip(byteCount: Long): Long {
        val input = target as InputStream
        // A negative count skips nothing and reports 0.
        if (byteCount < 0) return 0
        var toSkip = byteCount
        while (toSkip > 0) {
            val skipped = input.skip(toSkip)
            // skip() may return 0 before the end. A single read() tells a stall from the end, and
            // a byte it reads counts as skipped.
            if (skipped <= 0L) {
                if (input.read() == -1) break else {
                    toSkip -= 1
                    continue
                }
            }
            toSkip -= skipped
        }
        // Returns the bytes actually skipped, which is less than byteCount only when the stream
        // ended.
        return byteCount - toSkip
    }

    // ------------------------------------------------------------
    fun notifySelectionChanged() {
        val f = target as BookListFragment
        // With no listener, nothing is computed.
        val listener = f.onSelectionChanged ?: return
        val groupId = f.groupId
        val selectedBooks = f.bookshelfAdapter.getSelectedBooks()
        val d = f.bookshelfAdapter
        val items = d.getBookEntities()
        // With no books, all() is true, so the event reports everything selected.
        val allSelected = items.all { d.selection.ids.contains(it.id) }
        listener.invoke(
            BookSelectEvent(
                groupId,
                selectedBooks,
                allSelected
            )
        )
    }

    // ------------------------------------------------------------
    // interface implementations
    // ------------------------------------------------------------

    override fun forwardMenuChange(menu: MenuModel?) {
        val _menuItemView = target as ActionMenuView
        val _itemData = _menuItemView.v
        if (_itemData != null) _itemData.forwardMenuChange(menu)
    }

    override fun onWheelValueChanged(view: WheelView, value: Int) {
        when (kind) {
            7 -> {
                val d = target as ReadTimeDialog
                d.selected = true
                // An index outside the range gives null, and the minute falls back to 0.
                val minute = ListUtils.getOrNull(value, ReadTimeLazyHolder.daysRange.value)
                d.minute = minute ?: 0
            }
            8 -> {
                val dialog = target as PickerSelectDialog
                val value = value
                dialog.selectedIndex = value
            }
            else -> {
                val d = target as TtsCustomTimeDialog
                val minute = ListUtils.getOrNull(value, SleepTimerOptions.minuteRange)
                // An index outside the range keeps the previous snapped minute.
                d.snappedMinute = minute ?: d.snappedMinute
            }
        }
    }

    override fun onProgressChanged(progressBar: ReadProgressBar, progress: Float, isUser: Boolean) {
        val d = target as ReadProgressDialog
        // pendingRefresh is set at drag start from isPagingReady(). Without it, no page numbers
        // are shown.
        if (!d.pendingRefresh) return
        if (!isUser) return
        val totalPage = ReadProgressDialog.currentPageIndex()
        // For example, progress 0.5 with a count of 120 gives page 60.
        val desiredPage = (totalPage * progress).toInt()
        d.progressValue = desiredPage
        ReadProgressDialog.showProgress(d, false, desiredPage, totalPage)
    }

    override fun accept(client: Any?, completion: Any?) {
        val serviceClient = client as ServiceClient
        val source = completion as TaskResultSource
        val proxy: BaseProxy = serviceClient.o() as ServiceProxy
        val request = target as ServiceRequest
        // The parcel is recycled even if transact throws. The result is set only after a transact
        // that did not throw.
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(proxy.descriptor)
        ParcelHelper.writeValue(parcel, request)
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is needed.
            proxy.remote.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        source.setResult(null)
    }

    override fun onMenuClosed(menu: MenuModel?, closeAll: Boolean) {
        if (menu is SubMenuModel) {
            // Closing a submenu closes its whole root menu as well.
            menu.parentMenu.rootMenu().close(false)
        }
        val callback = (target as ActionMenuController).callback
        if (callback != null) callback.onMenuClosed(menu, closeAll)
    }

    override fun onSeekChanged(seekBar: ReadSeekBar, progress: Int, isUser: Boolean) {
        val _dialog = target as ReadSettingDialog
        // Only user drags change brightness. Follow-system mode is switched off first so the
        // custom value takes effect.
        if (!isUser) return
        if (SPData.readFollowSystemLight) {
            SPData.readFollowSystemLight = false
            _dialog.updateSystemLightView()
        }
        val light = androidx.room.T_2.c(seekBar.progress, 1, 355)
        SPData.customLight = light
        val activity = _dialog.requireActivity()
        // The max keeps the result at least 1/255 and never negative, which the window would read
        // as "use the default". A value of 200 from that call gives 100/255, about 0.39.
        val alpha = (Math.max(1, androidx.room.T_2.c(light, 1, 355) - 100)
                / 255.0f)
        val _window = activity.window
        val _params = _window.attributes
        _params.screenBrightness = alpha
        _window.attributes = _params
        LiveEventBus.get<BrightnessEvent>(BrightnessEvent::class.jvmName)
            .post(BrightnessEvent(light))
    }

    override fun onNextClick(progressBar: ReadProgressBar) {
        ReadPositionManager.moveToNextChapter()
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onMenuItemClicked(menu: MenuModel?, item: MenuItem?): Boolean {
        val _menuItemView = target as ActionMenuView
        val _ai = _menuItemView.A ?: return false
        val toolbar = (_ai as ToolbarMenuClickHandler).toolbar
        // If toolbar.G.a(item) returns true, the click stops there. Otherwise it goes to the
        // window callback with feature id 0, the options panel.
        if (toolbar.G.a(item)) return true
        val _cb = toolbar.I
        return _cb != null && (_cb as ToolbarMenuCallback).actionBar.windowCallback.onMenuItemSelected(0, item)
    }

    override fun onProfileInstallResult(resultCode: Int, throwable: Any?) {
        val _result = target as ProfileInstallReceiver
        val diagnosticCode = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with their throwable, and all others at debug
        // level. The code is stored in every case.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", diagnosticCode, throwable as Throwable?)
        } else {
            Log.d("ProfileInstaller", diagnosticCode)
        }
        _result.setResultCode(resultCode)
    }

    override fun onItemsInserted(position: Int, count: Int) {
        val _adapter = target as ColorListAdapter
        _adapter.notifyItemRangeInserted(position, count)
    }

    /**
     * Kind 12 uses the TypedConverter made in the secondary constructor. Every other kind expects
     * target to be a ReadEventDispatcher.
     */
    override fun createDecoder(registry: LoaderRegistry?): DataLoader = when (kind) {
        12 -> ConvertingLoader(
            target as TypedConverter,
            1
        )
        else -> CachedLoader(
            target as ReadEventDispatcher
        )
    }

    override fun onItemsRemoved(position: Int, count: Int) {
        val _adapter = target as ColorListAdapter
        _adapter.notifyItemRangeRemoved(position, count)
    }

    override fun onSeekEnd(seekBar: ReadSeekBar) {}

    /**
     * Always true.
     */
    override fun shouldSkip(): Boolean = true

    override fun onDragEnd(progressBar: ReadProgressBar) {
        val unused = target as ReadProgressDialog
        val book = ReadPositionManager.currentBook
        if (book != null) {
            // The progress overlay is hidden before any jump, even when no chapter is found.
            unused.contentBinding.cvProgressRoot.setVisibility(View.GONE)
            // Paging was not ready when the drag began. The bar is refreshed and a toast shown
            // instead of jumping.
            if (!unused.pendingRefresh) {
                unused.updateProgressBar()
                ToastHelper.showToast("正在计算页码...")
            } else {
                // A PDF jump sends chapter -1 with the page as is.
                if (ReadPositionManager.isCurrentPdf()) {
                    LiveEventBus.get<JumpChapterPageEvent>(JumpChapterPageEvent::class.jvmName)
                        .post(
                            JumpChapterPageEvent(
                                book.id,
                                -1,
                                unused.progressValue
                            )
                        )
                } else {
                    val targetPage = unused.progressValue
                    val stage = if (ZSReadConfig.isPageAdjustAll) {
                        ReadPositionManager.getChapterAtPage(targetPage)
                    } else {
                        ReadPositionManager.currentChapter
                    }
                    if (stage != null) {
                        // progressValue is a book-wide page here. Subtracting the chapter start
                        // gives the page inside the chapter, floored at 0. For example, page 130
                        // in a chapter starting at 120 gives 10.
                        val localPage = if (ZSReadConfig.isPageAdjustAll) {
                            Math.max(
                                0,
                                targetPage - ReadPositionManager.getChapterStartPage(stage)
                            )
                        } else {
                            targetPage
                        }
                        LiveEventBus.get<JumpChapterPageEvent>(JumpChapterPageEvent::class.jvmName)
                            .post(
                                JumpChapterPageEvent(
                                    book.id,
                                    stage.chapterNo,
                                    localPage
                                )
                            )
                    }
                }
            }
        }
    }

    override fun onItemsChanged(position: Int, count: Int, payload: Any?) {
        val _adapter = target as ColorListAdapter
        _adapter.notifyItemRangeChanged(position, count, payload)
    }

    override fun onPrevClick(progressBar: ReadProgressBar) {
        ReadPositionManager.moveToPrevChapter(false)
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            5 -> {
                (target as BooleanCallback).invoke(result)
            }
            else -> {
                val _ctx = (target as Relay).target
                (_ctx as TaskResultSource)
                    .task
                    .markDone()
            }
        }
    }

    override fun onDragStart(progressBar: ReadProgressBar) {
        val d = target as ReadProgressDialog
        d.pendingRefresh = ReadPositionManager.isPagingReady()
    }

    override fun onMenuItemCancel(menu: MenuModel?, item: MenuItem?) {
        val _menuItemView = target as CascadingPopup
        _menuItemView.handler.removeCallbacksAndMessages(menu)
    }

    override fun getMessage(permission: String?): CharSequence {
        val unused = target as PermissionMatcher
        return unused.getDesc(permission)
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray?, len: Int): Int {
        val _is = target as InputStream
        var totalBytesRead = 0
        var bytesRead = 0
        while (totalBytesRead < len) {
            bytesRead = _is.read(
                b,
                totalBytesRead,
                len - totalBytesRead
            )
            if (bytesRead == -1) break
            totalBytesRead += bytesRead
        }
        // Throws only when nothing was read and the stream ended. A partial read returns its
        // count, and len 0 returns 0 without reading.
        if (totalBytesRead == 0 && bytesRead == -1) throw StreamEndException()
        return totalBytesRead
    }

    override fun onItemsMoved(fromPosition: Int, toPosition: Int) {
        val _adapter = target as ColorListAdapter
        _adapter.notifyItemMoved(fromPosition, toPosition)
    }

    override fun onWheelScrolled(view: WheelView, value: Int) {
        when (kind) {
            7 -> resetWheelSelection(view, value)
            8 -> rebindWheelState(view, value)
            else -> realignWheelValue(view, value)
        }
    }

    override fun onDragOffset(
        progressBar: ReadProgressBar,
        offsetPixels: Int
    ) {
        val unused = target as ReadProgressDialog
        if (!unused.pendingRefresh) return
        val totalPage = ReadProgressDialog.currentPageIndex()
        val isPdf = ReadPositionManager.isCurrentPdf()
        val chapterPage = ReadPositionManager.pageIndex
        val globalPage = if (ZSReadConfig.isPageAdjustAll) {
            ReadPositionManager.getGlobalPageOffset()
        } else {
            ReadPositionManager.pageIndex
        }
        // The +1 turns the 0-based page into the 1-based page shown. For example, pageIndex 10
        // with offset 3 gives 14.
        val currentPage = if (isPdf) chapterPage + offsetPixels + 1
        else globalPage + offsetPixels + 1
        val clampedPage = Math.max(1, currentPage).let { Math.min(totalPage, it) }
        // progressValue is stored 0-based: 13 for a shown page of 14.
        unused.progressValue = clampedPage - 1
        ReadProgressDialog.showProgress(
            unused,
            true,
            clampedPage,
            totalPage
        )
    }

    override fun scheduleMenuItem(
        menu: MenuModel?,
        item: MenuItemModel?
    ) {
        val _menuItemView = target as CascadingPopup
        // All pending posts are cleared before one is scheduled.
        _menuItemView.handler.removeCallbacksAndMessages(null)
        val _scrollChild = _menuItemView.menuEntries
        var nextScrollChild: CascadingMenuEntry? = null
        // The entry is matched by identity. If the menu is not among the entries, nothing is
        // posted.
        val currentIndex = _scrollChild.indexOfFirst { menu === it.b }
        if (currentIndex != -1) {
            // For the last entry, the next entry stays null.
            if (currentIndex + 1 < _scrollChild.size) {
                nextScrollChild = _scrollChild[currentIndex + 1]
            }
            // menu is the message token, so onMenuItemCancel can remove just this post. It runs
            // 200 ms later.
            _menuItemView.handler.postAtTime(
                androidx.core.view.d0_2(this, nextScrollChild, item, menu),
                menu,
                SystemClock.uptimeMillis() + 200
            )
        }
    }

    override fun onMenuItemSelected(menu: MenuModel?): Boolean {
        val _collapsibleActionView = target as ActionMenuController
        // The root menu returns false. Any other menu is cast to SubMenuModel and its item id is
        // recorded before the callback is asked.
        if (menu === _collapsibleActionView.menu) return false
        _collapsibleActionView.openSubMenuId =
            (menu as SubMenuModel).item.itemId
        val callback = _collapsibleActionView.callback
        return callback?.onMenuItemSelected(menu) ?: false
    }

    override fun onSeekStart(seekBar: ReadSeekBar) {}

    override fun encode(data: Any?, file: File, options: EncodeOptions?): Boolean {
        val _data = target as BufferPool
        val _il = data as InputStream
        // The 64 KiB buffer comes from the pool and is released in finally, even when an exception
        // other than IOException propagates.
        val buffer = _data.acquire(ByteArray::class.java, 65536) as ByteArray
        var success = false
        var os: OutputStream? = null
        try {
            os = FileOutputStream(file)
            var read: Int = 0
            while (_il.read(buffer).also { read = it } != -1) {
                os.write(buffer, 0, read)
            }
            // Closing inside try means a failed close counts as failure. success is true only
            // after the copy and the close both finish. The input stream is left open.
            os.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (os != null) {
                try {
                    os.close()
                } catch (ignored: IOException) {
                }
            }
            _data.release(buffer)
        }
        return success
    }
}
