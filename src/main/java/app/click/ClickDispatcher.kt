/*
 * Implements the function type (Any?) -> Any? as one class whose behaviour is picked by an integer
 * kind fixed at construction, so one instance can serve as a click handler, a result callback or a
 * database step. Each invoke casts owner, target and, where a branch uses it, the argument to the
 * types that kind expects, then calls the matching method; a mismatch throws ClassCastException at
 * call time. Most branches return Unit, while kinds 8, 10, 11, 12, 18, 19, 20 and 22 to 25 return
 * the delegated call's result. Kinds 13 to 15, 21 and any unlisted number fall to the final
 * branch, which opens a chapter through ChapterListAdapter's callback.
 */
package app.click

import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import androidx.sqlite.SQLiteConnection
import dialog.bookgroup.BookGroupMoreDialog
import com.blankj.utilcode.util.ClipboardUtils
import com.google.android.gms.internal.mlkit_common.C6_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.ThemeSkinManager
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.config.time.ActionDispatcher
import com.galletia.zsread.data.account.LoginBean
import com.galletia.zsread.data.account.UserItemModel
import com.galletia.zsread.data.base.ActionModel
import com.galletia.zsread.data.model.SkinModeBean
import com.galletia.zsread.data.theme.SkinThemeBean
import com.galletia.zsread.data.translate.TranslateModel
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.database.dao.DownloadTaskDao_Impl
import com.galletia.zsread.database.dao.FontDao_Impl
import com.galletia.zsread.database.dao.WebsiteHistoryDao_Impl
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.database.entity.DownloadTaskEntity
import com.galletia.zsread.database.entity.FontEntity
import com.galletia.zsread.database.importdedup.BookImportFingerprintDaoImpl
import com.galletia.zsread.database.importdedup.BookImportFingerprintEntity
import com.galletia.zsread.databinding.ActivityBookGroupBinding
import com.galletia.zsread.databinding.ActivityEvnPathBinding
import com.galletia.zsread.databinding.ActivityLoginCodeBinding
import com.galletia.zsread.databinding.ActivityMainBinding
import com.galletia.zsread.databinding.ActivitySearchContentBinding
import com.galletia.zsread.databinding.ActivitySearchNotebookBinding
import com.galletia.zsread.databinding.DialogAlertPermissionBinding
import com.galletia.zsread.databinding.DialogBottomConfirmBinding
import com.galletia.zsread.event.SocialAuthEvent
import com.galletia.zsread.event.bean.AutoColorEvent
import com.galletia.zsread.modules.MainActivity
import com.galletia.zsread.modules.account.EvnPathActivity
import com.galletia.zsread.modules.account.LoginCodeActivity
import com.galletia.zsread.modules.account.vm.LoginViewModel
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.base.adapter.BaseAdapter
import com.galletia.zsread.modules.book.AudioManagerActivity
import com.galletia.zsread.modules.book.BookGroupActivity
import com.galletia.zsread.modules.book.BookLabelActivity
import com.galletia.zsread.modules.book.SearchActionHandler as BookSearchAction
import com.galletia.zsread.modules.book.BookSearchListAdapter as BookSearchClickAction
import com.galletia.zsread.modules.book.SearchContentActivity
import com.galletia.zsread.modules.book.SearchNotebookActivity
import com.galletia.zsread.modules.book.adapter.ArchiveSelection as AdapterAction
import com.galletia.zsread.modules.book.adapter.BookRecordsAdapter
import com.galletia.zsread.modules.book.adapter.ChapterListAdapter
import com.galletia.zsread.modules.book.adapter.SettingItemAdapter
import com.galletia.zsread.modules.book.adapter.BookSearchAdapter as ViewClickAction
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.dialog.ConfirmDialog
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.dialog.ActionDispatchRunnable
import com.galletia.zsread.modules.setting.ThemeActivityModeAdapter
import com.galletia.zsread.modules.setting.TranslatePackageLambda as TranslateListAdapter
import com.galletia.zsread.modules.theme.DialogColors
import com.galletia.zsread.modules.website.WebsiteActivityOwner as WebsiteGroupListAdapter
import com.galletia.zsread.utils.CoverHelper as PermissionHelper
import com.galletia.zsread.utils.ToastHelper as Toaster
import debuglog.LogFileItem
import app.callbacks.EnvPath
import envpath.EnvPathListAdapter
import kotlin.reflect.jvm.jvmName
import app.theme.MoreAction
import app.permission.PermissionDialog
import app.permission.PermissionUtils as PermissionReason
import app.permission.PermissionTextProvider
import app.user.input.UserInfoActionAdapter as UserInfoAction
import userinfo.UserInfoItemAdapter

/**
 * Shared one-argument callback; [kind] selects which owner/target pair it serves.
 */
class ClickDispatcher(
    private val owner: Any?,
    private val target: Any?,
    private val kind: Int
) : (Any?) -> Any? {
    /**
     * This is needed for kind 22, where only the ArrayList itself is checked at runtime and its
     * element type is not.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(value: Any?): Any? = when (kind) {
        // Pairs with ActionAdapter's row click; the argument is ignored.
        0 -> { (owner as ActionAdapter).onActionClick(target as ActionModel); Unit }
        1 -> { (owner as DebugLogFileAdapter).listener(target as LogFileItem); Unit }
        // Always passes false as the checked state, unlike the checked-change route, which passes
        // the switch's real value.
        2 -> { (owner as ThemeSettingAdapter).onThemeSelected(target as SkinThemeBean, false); Unit }
        3 -> {
            val bean = target as SkinModeBean
            val activity = (owner as ThemeActivityModeAdapter).activity
            // A mode with a colorMatrix is applied only after the alert's confirm button runs
            // ActionDispatchRunnable kind 6 with the bean and activity; other modes switch at
            // once.
            if (bean.colorMatrix != null) {
                val dialog = DialogManager.showAlert(activity.supportFragmentManager, false)
                dialog.setMessage("\u4e3b\u9898\u5c06\u5bf9app\u5168\u5c40\u751f\u6548\uff08\u5305\u542b\u9605\u8bfb\u9875\uff09\uff0c\u786e\u5b9a\u4f7f\u7528\u5417\uff1f")
                dialog.setConfirmButton("\u786e\u5b9a", ActionDispatchRunnable(bean, activity, 6))
            } else {
                ThemeSkinManager.switchMode(bean)
                val modeAdapter = activity.modeAdapter
                modeAdapter.currentMode = bean.id
                // Redraws all rows so they rebind against the new currentMode.
                modeAdapter.notifyDataSetChanged()
            }
            Unit
        }
        4 -> { (owner as TranslateListAdapter).activity.requestRemoveItem(target as TranslateModel); Unit }
        5 -> {
            val activity = (owner as UserInfoItemAdapter).activity
            val item = target as UserItemModel
            // Only types 1, 2 and 3 act; any other type does nothing, and within type 2 so does
            // any id other than 1 or 4.
            when (item.type) {
                1 -> {
                    val host = activity.activityThis
                    val callback = UserInfoAction(activity, 6)
                    // Outside a BaseActivity the picker is skipped and the callback receives an
                    // empty string directly; otherwise the picker's result reaches the same
                    // callback through AdapterAction kind 26.
                    if (host !is BaseActivity<*>) {
                        callback.invoke("")
                    } else {
                        PermissionHelper.showCoverPicker(
                            host,
                            PermissionReason.createMatcher("\u4e0a\u4f20\u5934\u50cf"),
                            false,
                            { AdapterAction(callback, host, 26)(it) }
                        )
                    }
                }
                2 -> when (item.id) {
                    1 -> activity.updateNickname()
                    4 -> activity.updateUserMark()
                }
                3 -> {
                    // Copies the current user's id from SPUser, not a value from the tapped item.
                    ClipboardUtils.copyText(SPUser.user.id)
                    Toaster.showToast("ID\u5df2\u590d\u5236")
                }
            }
            Unit
        }
        6 -> { (owner as WebsiteGroupListAdapter).activity.targetWebsiteGroup(target as WebsiteGroupBean); Unit }
        7 -> {
            val provider = owner as PermissionTextProvider
            val d = target as PermissionDialog
            // The text is set on the binding passed as the argument, while the colours below go to
            // d.binding instead.
            val binding = value as DialogAlertPermissionBinding
            binding.tvSuccess.text = "去授权"
            // Colours are restyled only when shouldSkip returns true; otherwise the dialog keeps
            // its own styling.
            if (provider.shouldSkip()) {
                k4_2.tintBackground(DialogColors.background, d.binding.root)
                d.binding.tvTitle.setTextColor(DialogColors.textColor)
                d.binding.tvMessage.setTextColor(DialogColors.textColor)
                d.binding.tvCancel.setTextColor(DialogColors.textColor)
                k4_2.tintBackground(DialogColors.cancelBackground, d.binding.tvCancel)
                val dialogTextColor = DialogColors.textColor
                // The confirm button's background takes the dialog text colour. For example, a
                // white text colour has luminance 1.0, which is at least 0.5, so its label gets
                // -14540254, while black (luminance 0) gets -1.
                k4_2.tintBackground(dialogTextColor, d.binding.tvSuccess)
                // Dark text on light buttons, white text on dark ones
                d.binding.tvSuccess.setTextColor(
                    if (ColorUtils.calculateLuminance(dialogTextColor) >= 0.5) -14540254 else -1
                )
            }
            Unit
        }
        // Kinds 8, 10, 11, 19, 24 and 25 hand the tapped View to a static handler together with
        // its screen and binding.
        8 -> MainActivity.onViewClick(owner as ActivityMainBinding, target as MainActivity, value as View)
        9 -> {
            // Copies the tapped path's name into the edit field; the argument is ignored.
            val path = target as EnvPath
            (owner as EnvPathListAdapter).binding.etContent.setText(path.name)
            Unit
        }
        10 -> EvnPathActivity.onViewClick(owner as ActivityEvnPathBinding, target as EvnPathActivity, value as View)
        11 -> LoginCodeActivity.onViewClick(owner as LoginCodeActivity, target as ActivityLoginCodeBinding, value as View)
        // The argument is the login result, and owner is the SocialAuthEvent passed alongside it.
        12 -> LoginViewModel.onLoginResult(owner as SocialAuthEvent, target as LoginViewModel, value as LoginBean)
        16 -> {
            val database = owner as BookImportFingerprintDaoImpl
            val entity = target as BookImportFingerprintEntity
            // The caller supplies the open connection as the argument, and the insert runs on it
            // directly.
            val _connection = value as SQLiteConnection
            database.__insertionAdapterOfBookImportFingerprintEntity.insert(_connection, entity)
            Unit
        }
        17 -> {
            val dispatcher = owner as ActionDispatcher
            val adapter = target as BaseAdapter<*, *>
            // dispatcher runs first, then the adapter's load-more callback if one is set; a null
            // callback is skipped.
            dispatcher()
            adapter.loadMoreCallback?.run()
            Unit
        }
        // Returns whatever applyTheme returns when given the audio screen's listen theme.
        18 -> (owner as ConfirmDialog).applyTheme((target as AudioManagerActivity).getListenTheme())
        19 -> BookGroupActivity.onViewClick(owner as BookGroupActivity, target as ActivityBookGroupBinding, value as View)
        20 -> BookGroupActivity.onMoreAction(owner as BookGroupActivity, target as BookGroupMoreDialog, value as MoreAction)
        // The argument must be a non-null Int; a null argument fails the cast.
        22 -> BookLabelActivity.onItemSelected(owner as BookLabelActivity, target as ArrayList<BookHighlightEntity>, value as Int)
        23 -> BookLabelActivity.onBookLoaded(owner as BookLabelActivity, target as BookHighlightEntity, value as BookEntity)
        24 -> SearchContentActivity.clearSearchTextClick(owner as ActivitySearchContentBinding, target as SearchContentActivity, value as View)
        25 -> SearchNotebookActivity.onClearClick(owner as ActivitySearchNotebookBinding, target as SearchNotebookActivity, value as View)
        26 -> {
            // A null colour means reset: autoReadColor becomes 0 and the event is posted even when
            // it was already 0. For example, with 7 stored, passing 7 does nothing, while passing
            // 9 stores 9, posts AutoColorEvent(9) and refreshes the adapter.
            val color = owner as Int?
            val adapter = target as SettingItemAdapter
            val config = ZSReadConfig
            if (color == null || config.autoReadColor != color) {
                config.autoReadColor = color ?: 0
                val newColor = AutoColorEvent(config.autoReadColor)
                // Observers must subscribe under the same key, which is the event class's JVM
                // name.
                LiveEventBus.get<AutoColorEvent>(AutoColorEvent::class.jvmName).post(newColor)
                adapter.notifyDataSetChanged()
            }
            Unit
        }
        27 -> {
            val book = owner as BookEntity
            val clickAction = target as ViewClickAction
            val view = value as View
            // Nothing happens when the view's context is not itself a FragmentActivity, for
            // instance when it is a wrapped context.
            val fragmentActivity = view.context as? FragmentActivity
            if (fragmentActivity != null) {
                // Downloadable books go to C6_2.a with the fragment manager and a BookSearchAction
                // kind 2 callback; other books open through viewBookHelper.
                if (book.isCanDownload) {
                    val activity = (clickAction as BookSearchClickAction).activity
                    C6_2.a(activity.supportFragmentManager, book) { BookSearchAction(activity, 2)(it) }
                } else {
                    (clickAction as BookSearchClickAction).activity.viewBookHelper.openBook(fragmentActivity, book.id)
                }
            }
            Unit
        }
        28 -> {
            val adapter = owner as BookRecordsAdapter
            // onItemClick is optional; with none set, the tap is ignored.
            adapter.onItemClick?.invoke(target as BookEntity)
            Unit
        }
        else -> { (owner as ChapterListAdapter).callback.clickChapter(target as BookChapterEntity); Unit }
    }
}
