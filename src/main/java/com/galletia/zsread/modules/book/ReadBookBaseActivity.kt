/*
 * Base for reading activities: handleBookReady takes a loaded book, records its id, turns read
 * timing on, refreshes the book and starts theme loading for its cover, then calls the subclass
 * hook. The lifecycle callbacks share one warm-up engine through WarmupHolder. Each start counts
 * this activity as a reader and pauses the engine, and each stop uncounts it; warm-up resumes once
 * no readers remain. Reading progress is flushed on stop, on save-state and on destroy. Destroy
 * also stops highlight observation, but only when that observation is for this activity's book.
 */
package com.galletia.zsread.modules.book

import android.os.Bundle
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import binding.VBBinding
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.P6_2
import com.google.android.gms.internal.mlkit_common.Y6
import com.google.android.gms.internal.mlkit_common.Z5_2
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.config.time.ReadTimeHelper
import com.galletia.zsread.config.time.ReadingTimer
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.book.helper.HighlightObserver2
import com.galletia.zsread.modules.book.helper.ReadFinishHelper
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.book.warmup.EngineState
import com.galletia.zsread.modules.book.warmup.WarmupHolder
import com.galletia.zsread.modules.theme.CoverKind
import com.galletia.zsread.modules.theme.ThemeResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import debuglog.DebugLogger as Logger

abstract class ReadBookBaseActivity<VB : VBBinding> : BaseActivity<VB>() {

    companion object {
        private const val TAG = "ReadBookBaseActivity"
    }

    /**
     * 当前书本id
     */
    var openedBookId: Long? = null


    /**
     * Empty by default; called as the last step of handleBookReady, after both theme coroutines
     * have been launched but without waiting for them.
     */
    open fun onBookDataChanged(book: BookEntity) {

    }

    fun handleBookReady(book: BookEntity) {
        n0_2.debug("handleBookReady. book = $book", TAG)
        // Once this is set, onStart turns read timing back on whenever the activity returns to the
        // foreground.
        openedBookId = book.bookId

        ReadTimeHelper.setReadStatus(true)
        ReadingTimer.setEnabled(true)



        // 1️⃣ 刷新书籍数据
        ReadFinishHelper.refreshBook(book.bookId)

        // 4️⃣ 主题初始化（耗时）
        val themeScope = lifecycleScope
        val context = resources

        // Each call takes a fresh value from the shared counter and passes it as requestSerial, so
        // opening two books in a row gives two distinct serials, e.g. 4 then 5.
        val requestId = ++Z5_2.a
        val coverEntity = book
        val hasLocalCover =
            FileUtils.isFileExists(coverEntity.localCover)
        val coverChoice = ThemeResolver.chooseCover(
            coverUrl = coverEntity.coverCustom,
            bookCoverUrl = coverEntity.cover,
            localCover = coverEntity.localCover,
            isExist = hasLocalCover
        )
        // A Default choice always maps to "default", even if it carries a path; any other kind
        // uses its path, falling back to "default" when that path is null.
        val coverKey = when (coverChoice.kind) {
            CoverKind.Default -> "default"
            else -> coverChoice.path ?: "default"
        }

        if (ThemeResolver.cachedTheme == null) {
            // Global theme resources are loaded on the IO dispatcher only while no theme is
            // cached; lifecycleScope cancels this work when the activity is destroyed.
            themeScope.launch(Dispatchers.IO) {
                ThemeResolver.applyThemeResources(
                    resources = context
                )
            }
        }
        val cachedSnapshot = ThemeResolver.snapshot
        // A snapshot is reused only when both its book id and its cover key match this book;
        // otherwise the cover theme is requested below.
        val cachedThemeForCover = cachedSnapshot
            ?.takeIf { it.bookId == coverEntity.id && it.coverKey == coverKey }
            ?.theme
        if (cachedThemeForCover == null) {
            // 版本号在发起请求时读取
            val snapshotVersion = ThemeResolver.snapshotVersion
            // Launched on lifecycleScope's default main dispatcher, unlike the IO launch for the
            // global theme above.
            themeScope.launch {
                ThemeResolver.applyBookThemeCover(
                    requestSerial = requestId,
                    currentSnapshotVersion = snapshotVersion,
                    book = coverEntity,
                    coverKey = coverKey,
                    resources = context,
                    hasLocalCoverFile = hasLocalCover
                )
            }
        }

        onBookDataChanged(book)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back navigation always finishes this activity directly.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        val channel = WarmupHolder.engine
        // Incremented here and decremented in onStop, so the count tracks how many reading
        // activities are between start and stop.
        channel.readers++
        if (Logger.isEnabled()) {
            val msg = "engine reader+ count=${channel.readers}"
            Logger.printToLogcat(5, "ZSInstantOpen", msg)
            Logger.log("ZSInstantOpen", "error", msg)
        }
        // The engine is flagged paused on every start; its state moves only from Running to
        // Paused, and any other state is left as it is.
        channel.paused = true
        if (channel.state == EngineState.Running) {
            channel.state = EngineState.Paused
        }
        if (Logger.isEnabled()) {
            val msg = "engine pause state=${channel.state} readers=${channel.readers}"
            Logger.printToLogcat(5, "ZSInstantOpen", msg)
            Logger.log("ZSInstantOpen", "error", msg)
        }
        // A start before any book has been handled leaves read timing off.
        if (openedBookId != null) {
            ReadTimeHelper.setReadStatus(true)
            ReadingTimer.setEnabled(true)
        }
    }



    override fun onResume() {
        super.onResume()
        // Brightness is reapplied on every resume from the saved custom brightness and the
        // follow-system setting.
        P6_2.b(
            this, P6_2.c(
                SPData.customLight,
                SPData.readFollowSystemLight
            )
        )
    }

    override fun onPause() {
        // The flag is one-shot: when set, it is cleared and this pause leaves window brightness
        // alone; otherwise, unless the activity is finishing, screenBrightness is set to -1, which
        // removes the window's override.
        if (Y6.a) {
            Y6.a = false
        } else {
            if (!this.isFinishing) {
                val localWindow = this.window
                val localLayoutParams = localWindow.attributes
                localLayoutParams.screenBrightness = -1.0f
                localWindow.attributes = localLayoutParams
            }
        }
        super.onPause()
    }

    override fun onStop() {
        super.onStop()

        // Undoes what onStart and handleBookReady turned on.
        ReadTimeHelper.setReadStatus(false)
        ReadingTimer.setEnabled(false)

        val lifeMsg = "life onStop"
        if (Logger.isEnabled()) {
            Logger.printToLogcat(5, "BookProgressDbg", lifeMsg)
            Logger.log("BookProgressDbg", "error", lifeMsg)
        }
        ReadPositionManager.flushProgress()

        val channel = WarmupHolder.engine
        // coerceAtLeast(0) keeps the count from going negative if stops outnumber starts, e.g. 0 -
        // 1 stays 0.
        channel.readers = (channel.readers - 1).coerceAtLeast(0)
        if (Logger.isEnabled()) {
            val msg = "engine reader- count=${channel.readers}"
            Logger.printToLogcat(5, "ZSInstantOpen", msg)
            Logger.log("ZSInstantOpen", "error", msg)
        }
        // 最后一个阅读页离开后恢复预热
        if (channel.readers == 0 && WarmupHolder.running) {
            // Launched in WarmupHolder's own scope rather than lifecycleScope, so the resume is
            // not tied to this stopping activity. It runs only while warm-up is marked running.
            WarmupHolder.scope.launch {
                WarmupHolder.engine.resume()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val lifeMsg = "life onSaveInstanceState"
        if (Logger.isEnabled()) {
            Logger.printToLogcat(5, "BookProgressDbg", lifeMsg)
            Logger.log("BookProgressDbg", "error", lifeMsg)
        }
        // Flushes the same progress as onStop, since save-state can happen without a later
        // onDestroy.
        ReadPositionManager.flushProgress()
    }

    override fun onDestroy() {
        super.onDestroy()

        val lifeMsg = "life onDestroy"
        if (Logger.isEnabled()) {
            Logger.printToLogcat(5, "BookProgressDbg", lifeMsg)
            Logger.log("BookProgressDbg", "error", lifeMsg)
        }
        ReadPositionManager.flushProgress()
        // Cleared after the last flush of this activity.
        ReadPositionManager.armed = false
        if (Logger.isEnabled()) {
            Logger.printToLogcat(5, "ZSInstantOpen", "disarm")
            Logger.log("ZSInstantOpen", "error", "disarm")
        }
        // 仅当 HlObserve 还在盯【本页的书】时才停
        val bookId = openedBookId
        if (bookId != null) {
            val tag = "ZSHlObserve"
            if (Logger.isEnabled()) {
                val msg = "[LIFE] reader onDestroy ${this::class.java.simpleName} openedBookId=$bookId"
                Logger.printToLogcat(3, tag, msg)
                Logger.log(tag, "debug", msg)
            }
            // When another book's page is being observed, that observation is kept and only
            // logged.
            if (HighlightObserver2.observedBookId == bookId) {
                HighlightObserver2.stopObserving()
            } else if (Logger.isEnabled()) {
                val msg = "[OBS] keep observe=${HighlightObserver2.observedBookId} dying=$bookId"
                Logger.printToLogcat(3, tag, msg)
                Logger.log(tag, "debug", msg)
            }
        }
    }

}
