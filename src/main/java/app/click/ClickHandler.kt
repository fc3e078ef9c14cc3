/*
 * Routes many unrelated UI callbacks (list clicks, bottom-menu choices, dialog confirmations and
 * one database lookup) through a single BooleanCallback class. Each instance holds three untyped
 * references and an integer kind, all fixed at construction. invoke switches on kind, casts the
 * references and its value argument to the types that branch expects, and then runs the branch.
 * Most branches update adapters, dialogs, shared settings or event buses and return Unit, while
 * kind 3 queries a SqlConnection passed as value and returns a book id or null. The creator must
 * pair each kind with matching argument types, because a mismatch fails at the first cast.
 */
package app.click

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.task2.DispatchRunnable as ItemCallback
import callback.BooleanCallback
import app.theme.LineStyle
import debuglog.LogFileItem
import app.menu.DelegateHolder
import navigation.ActivityNavigator
import app.reader.menu.MenuItemAdapter
import app.reader.menu.MenuLineModelAdapter
import app.reader.menu.SelectionMenuPopup
import app.reader.model.MenuDataHolder
import readmode.ChineseEnvMode as ChineseModeOption
import app.theme.PageAnimOption as PrimarySettingOption
import readmode.ScreenTimeoutMode as ScreenTimeoutOption
import app.theme.PdfAnimOption as SecondarySettingOption
import reader.pagenumber.SettingItem
import app.ui.callback.CallbackRunnable
import app.ui.click.MultiItemAdapter
import app.website.WebsiteAdapter
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.k4_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.data.base.IFontModel
import com.galletia.zsread.data.book.BookInfoModel
import com.galletia.zsread.data.download.DownloadTasks
import com.galletia.zsread.data.model.IdName
import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.data.translate.TranslateModel
import com.galletia.zsread.data.website.IWebsite
import com.galletia.zsread.data.website.WebsiteBean
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.database.entity.ReadRecordEntity
import com.galletia.zsread.databinding.ItemDialogBookSelectBinding
import com.galletia.zsread.databinding.ItemWebsiteBinding
import com.galletia.zsread.event.bean.LabelActionEvent
import com.galletia.zsread.event.bean.WebsiteGroupChangeEvent
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.book.BookLabelActivity
import com.galletia.zsread.modules.book.DialogClickHandler as DialogAction
import com.galletia.zsread.modules.book.ViewBookActivity
import com.galletia.zsread.modules.book.adapter.BookNotebookAdapter
import com.galletia.zsread.modules.book.adapter.BookRecordViewHolder
import com.galletia.zsread.modules.book.adapter.BookRecordsAdapter
import com.galletia.zsread.modules.book.adapter.FontSelectAdapter
import com.galletia.zsread.modules.book.adapter.ThemeListAdapter
import com.galletia.zsread.modules.book.fragment.MoreSettingDialogFragment2
import com.galletia.zsread.modules.book.fragment.ViewClickAction2
import com.galletia.zsread.modules.browser.BrowserActivity
import com.galletia.zsread.modules.calendar.CalendarActionCallback as CalendarAction
import com.galletia.zsread.modules.calendar.CalendarStateHolder as CalendarRecordListener
import com.galletia.zsread.modules.dialog.BookGroupManagerDialog as BookGroupManageDialog
import com.galletia.zsread.modules.dialog.BookWebsiteGroupDialog
import com.galletia.zsread.modules.dialog.BookWebsiteGroupManageDialog
import com.galletia.zsread.modules.dialog.BottomMenuDialog
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.dialog.EditContentDialog
import com.galletia.zsread.modules.setting.DevSettingActivity
import com.galletia.zsread.modules.setting.LogInfoActivity
import com.galletia.zsread.modules.setting.TranslatePackageLambda
import com.galletia.zsread.modules.theme.ThemeBookManager
import com.galletia.zsread.modules.website.WebsiteActivity
import com.galletia.zsread.utils.ToastHelper
import kotlin.reflect.jvm.jvmName
import kotlinx.coroutines.launch
import sqlite.SqlConnection

/**
 * The meaning of owner, item and holder depends entirely on kind, and each branch below documents
 * its own casts. Passing the wrong types for a kind throws ClassCastException when invoke runs,
 * not at construction.
 */
class ClickHandler(
    @JvmField val owner: Any?,
    @JvmField val item: Any?,
    @JvmField val holder: Any?,
    @JvmField val kind: Int,
) : BooleanCallback {

    /**
     * Builds a kind-16 handler. The popup goes into the item slot and the view holder into the
     * holder slot, which is the layout the kind-16 branch casts back out.
     */
    internal constructor(
        adapter: MenuItemAdapter,
        holder: BaseVBViewHolder<*>,
        popup: SelectionMenuPopup,
    ) : this(adapter, popup, holder, 16)

    /**
     * Most branches return Unit. Kind 3 returns a String or null, and kind 14 returns whatever
     * LogInfoActivity.onLogMenuSelected returns.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val adapter = owner as MultiItemAdapter
            val name = item as IdName
            val viewHolder = holder as BaseVBViewHolder<*>
            viewHolder.layoutPosition
            val activity = adapter.data as DevSettingActivity
            val flag = name.flag
            // A one-character String's hashCode is its char code, so 50, 51 and 53 select "2", "3"
            // and "5". The equals check inside each case still guards against other strings that
            // share those hashes, and any other flag does nothing.
            when (flag.hashCode()) {
                50 -> if (flag == "2") activity.testAliPayPayment()
                51 -> if (flag == "3") activity.testWxChatPayment()
                53 -> {
                    if (flag == "5") {
                        // Opens a deep link through an ACTION_VIEW intent, so whichever activity
                        // is registered for that scheme handles it.
                        val uri = Uri.parse("readerapp://app.example/aboutUs")
                        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                }
            }
            Unit
        }
        1 -> {
            val adapter = owner as TranslatePackageLambda
            val model = item as TranslateModel
            val viewHolder = holder as BaseVBViewHolder<*>
            // Asks the hosting activity to download the model, then redraws only this row so it
            // can show the new state.
            adapter.activity.requestDownloadItem(model)
            adapter.notifyItemChanged(viewHolder.layoutPosition)
            Unit
        }
        2 -> {
            val adapter = owner as WebsiteAdapter
            val binding = item as ItemWebsiteBinding
            val website = holder as IWebsite
            // In edit mode a tap on the row is forwarded to the row's checkbox instead of opening
            // the site. The shared lastClickTime is zeroed just before that forwarded click.
            if (adapter.isEditMode) {
                k4_2.lastClickTime = 0L
                binding.ivCheck.performClick()
            } else adapter.onItemClick(website)
            Unit
        }
        3 -> {
            // Here owner, item and holder carry the lookup keys rather than UI objects, and the
            // connection arrives as value.
            val metadataName = owner as String
            val metadataAuthor = item as String
            val metadataExt = holder as String?
            val connection = value as SqlConnection
            // Binding ext to both placeholders makes the ext filter optional. With ext null, the
            // clause "? IS NULL" is true and any ext matches. With ext "epub", only rows whose
            // metadataExt equals "epub" match. LIMIT 1 returns at most one bookId.
            val statement = connection.prepare(
                "\nSELECT bookId FROM zs_book_import_fingerprint\nWHERE metadataName = ?\nAND metadataAuthor = ?\nAND (? IS NULL OR metadataExt = ?)\nLIMIT 1\n",
            )
            try {
                statement.bindString(1, metadataName)
                statement.bindString(2, metadataAuthor)
                if (metadataExt == null) statement.bindNull(3) else statement.bindString(3, metadataExt)
                if (metadataExt == null) statement.bindNull(4) else statement.bindString(4, metadataExt)
                // Gives null when no row exists or when the first column of the row is SQL NULL.
                if (statement.step() && !statement.isNull(0)) statement.getString(0) else null
            } finally {
                // Closes the statement on every path, including when a bind call or step throws.
                statement.close()
            }
        }
        4 -> {
            val adapter = owner as BookRecordsAdapter
            val entity = item as BookEntity
            val viewHolder = holder as BookRecordViewHolder
            adapter.onItemClick?.invoke(entity)
            Unit
        }
        5 -> {
            val fontPath = owner as String
            val adapter = item as FontSelectAdapter
            val model = holder as IFontModel
            // An existing local file always wins. A remote font with no local file is downloaded
            // into the font directory instead of being selected, and filterText records which
            // one is in flight, so it is applied once its file is in.
            if (fontPath.isNotEmpty() && FileUtils.isFileExists(fontPath)) {
                adapter.onFontSelected.invoke(fontPath)
                adapter.refresh()
            } else if (model.isRemote) {
                // filterText holds the remote path, so the adapter can tell which entry is
                // downloading.
                adapter.filterText = model.path
                // The download is started here and does not block. Nothing is selected in this
                // branch.
                DownloadTasks.download(model.path, 0, StoragePaths.fontDirLazy.value)
                    .start()
            } else {
                // A local font with an empty or missing path still reaches onFontSelected here
                // with that path.
                adapter.onFontSelected.invoke(fontPath)
                adapter.refresh()
            }
            Unit
        }
        6 -> {
            val adapter = owner as BookNotebookAdapter
            val entity = item as BookHighlightEntity
            val viewHolder = holder as BaseVBViewHolder<*>
            if (adapter.selectionMode) {
                // Toggles membership: an id already present is removed, and any other id is added.
                if (adapter.selectedIds.contains(entity.id)) adapter.selectedIds.remove(entity.id) else adapter.selectedIds.add(entity.id)
                adapter.notifyItemChanged(viewHolder.layoutPosition)
                // Tells the owner callback, when one is set, that the selection changed, for
                // example so a selected count can update.
                adapter.owner?.invoke()
            } else adapter.onEntryClick(entity)
            Unit
        }
        7 -> {
            val bean = owner as ThemeBackgroundBean
            val adapter = item as ThemeListAdapter
            val viewHolder = holder as BaseVBViewHolder<*>
            val view = value as View
            // The theme currently in use cannot be deleted, so the user only sees a toast.
            if (ThemeBookManager.currentThemeTag() == bean.id) {
                ToastHelper.showToast("该主题正在使用, 无法删除!")
            } else {
                // The !! throws if the clicked view cannot be traced back to an activity.
                val activity = k4_2.findActivity(view)!!
                val dialog = DialogManager.showConfirmDialog(
                    activity.supportFragmentManager,
                    "删除后无法恢复，确定要删除该自定义主题吗？",
                    confirmText = "删除",
                )
                // The confirm dialog gets extra setup once its view exists. The actual deletion is
                // left to onSuccess, which runs only if the user confirms.
                dialog.postViewCreated(DialogAction(dialog, 5))
                dialog.onSuccess = ItemCallback(bean, adapter, viewHolder, 11)
            }
            Unit
        }
        8 -> {
            val dialog = owner as BottomMenuDialog
            val fragment = item as MoreSettingDialogFragment2
            val target = holder as SecondarySettingOption
            val index = value as Int
            // Kinds 8 to 11 share one pattern. The bottom menu is closed, the tapped index selects
            // an enum entry, that entry's value is written to persisted config, and the affected
            // settings row is redrawn.
            dialog.dismissAllowingStateLoss()
            // getOrNull makes an out-of-range index leave the setting unchanged, while the dismiss
            // and the redraw still happen.
            SecondarySettingOption.entries.getOrNull(index)?.let { SPSaveUId.pdfAnimStatus = it.value }
            // Row 1 is the position this handler assumes for the PDF animation setting.
            fragment.adapter?.notifyItemChanged(1)
            Unit
        }
        9 -> {
            val dialog = owner as BottomMenuDialog
            val fragment = item as MoreSettingDialogFragment2
            val target = holder as PrimarySettingOption
            val index = value as Int
            dialog.dismissAllowingStateLoss()
            PrimarySettingOption.entries.getOrNull(index)?.let { ZSReadConfig.pageAnim = it.value }
            // Row 0 is the position this handler assumes for the page animation setting.
            fragment.adapter?.notifyItemChanged(0)
            Unit
        }
        10 -> {
            val dialog = owner as BottomMenuDialog
            val fragment = item as MoreSettingDialogFragment2
            val target = holder as ChineseModeOption
            val index = value as Int
            dialog.dismissAllowingStateLoss()
            ChineseModeOption.entries.getOrNull(index)?.let { ZSReadConfig.chineseEnvMode = it.value }
            (fragment.activityThis as? ViewBookActivity)?.invalidateReadPage()
            // The row index is looked up in SettingItem.items instead of being hard-coded.
            fragment.adapter?.notifyItemChanged(SettingItem.items.indexOf(SettingItem.ChineseMode))
            Unit
        }
        11 -> {
            val dialog = owner as BottomMenuDialog
            val fragment = item as MoreSettingDialogFragment2
            val target = holder as ScreenTimeoutOption
            val index = value as Int
            dialog.dismissAllowingStateLoss()
            ScreenTimeoutOption.entries.getOrNull(index)?.let { ZSReadConfig.screenTimeoutMode = it.value }
            (fragment.activityThis as? ViewBookActivity)?.noteReaderInteraction()
            fragment.adapter?.notifyItemChanged(SettingItem.items.indexOf(SettingItem.ScreenTimeout))
            Unit
        }
        13 -> {
            val dialog = owner as BookWebsiteGroupDialog
            val bean = item as WebsiteGroupBean
            val editDialog = holder as EditContentDialog
            val selectedGroup = value as WebsiteGroupBean
            // Listeners keyed by the event class's JVM name receive this change event.
            LiveEventBus.get<WebsiteGroupChangeEvent>(WebsiteGroupChangeEvent::class.jvmName)
                .post(WebsiteGroupChangeEvent())
            // apply changes bean in place, so the callback receives the same object, now carrying
            // the selected group's id.
            dialog.retryCallback.invoke(bean.apply { id = selectedGroup.id })
            editDialog.dismissAllowingStateLoss()
            Unit
        }
        14 -> LogInfoActivity.onLogMenuSelected(owner as BottomMenuDialog, item as LogInfoActivity, holder as LogFileItem, value as Int)
        15 -> {
            val activity = owner as WebsiteActivity
            val website = item as IWebsite
            val groupDialog = holder as BookWebsiteGroupDialog
            val bean = value as WebsiteGroupBean
            // After appending the new group, the list is assigned back through the property, so
            // its setter runs with the updated list.
            val list = activity.websiteGroupList
            list.add(bean)
            activity.websiteGroupList = list
            // The site is moved into the new group before the update request, so the stored
            // website carries the new groupId. The cast requires a WebsiteBean.
            website.groupId = bean.id
            activity.requestUpdateWebsite(website as WebsiteBean)
            groupDialog.dismissAllowingStateLoss()
            Unit
        }
        16 -> {
            val adapter = owner as MenuItemAdapter
            val viewHolder = holder as BaseVBViewHolder<*>
            val popup = item as SelectionMenuPopup
            (adapter.dataList.getOrNull(viewHolder.layoutPosition) as MenuDataHolder?)?.let { menuItem ->
                popup.popupCallback.onInterceptItem(popup.highlightEntity, menuItem)
                // Every menu item except Tran closes the popup after it is handled, so for Tran
                // the popup stays open.
                if (menuItem != MenuDataHolder.Tran) popup.popupCallback.onPopupDismiss()
            }
            Unit
        }
        17 -> {
            val popup = owner as SelectionMenuPopup
            val style = item as LineStyle
            val adapter = holder as MenuLineModelAdapter
            // Applies the chosen line style to the highlight being edited.
            popup.highlightEntity?.style = style.id
            // Keeps the highlight's existing color. A highlight with no color gets the saved
            // default labelColor.
            val color = popup.highlightEntity?.color ?: SPSaveUId.labelColor
            popup.highlightEntity?.color = color
            // Redraws the whole style list so that the selection marker moves.
            adapter.notifyDataSetChanged()
            // The update is broadcast only when a highlight exists, carrying action code 3.
            popup.highlightEntity?.let {
                LiveEventBus.get<LabelActionEvent>(LabelActionEvent::class.jvmName)
                    .post(LabelActionEvent(it, 3))
            }
            Unit
        }
        18 -> {
            val listener = owner as CalendarRecordListener
            val point = item as ReadRecordEntity
            val context = listener.activity.activityThis
            // BookLabelActivity reads the record and label from these static fields, so they must
            // be set before the activity starts.
            BookLabelActivity.tempPoint = point
            BookLabelActivity.tempLabel = point.tempLabel
            // A label with no book name takes its name and author from the record's book. Missing
            // values become empty strings.
            if (BookLabelActivity.tempLabel?.bookName.isNullOrEmpty()) {
                BookLabelActivity.tempLabel?.bookName = point.tempBook?.name ?: ""
                BookLabelActivity.tempLabel?.bookAuthor = point.tempBook?.author ?: ""
            }
            val cover = point.tempBook?.cover
            // The book info is attached to the label only when the record's book has a non-blank
            // cover.
            if (cover != null && !cover.isBlank()) {
                BookLabelActivity.tempLabel?.let { label ->
                    val id = point.tempBook?.id ?: BookLabelActivity.tempLabel?.id ?: ""
                    val bookId = point.tempBook?.bookId ?: 0L
                    // The name and author prefer the book's values and fall back to the label's
                    // values when empty.
                    var name = point.tempBook?.name ?: ""
                    if (name.isEmpty()) {
                        name = BookLabelActivity.tempLabel?.bookName ?: ""
                    }
                    var author = point.tempBook?.author ?: ""
                    if (author.isEmpty()) {
                        author = BookLabelActivity.tempLabel?.bookAuthor ?: ""
                    }
                    label.tempBook = BookInfoModel(id, bookId, cover, name = name, author = author)
                }
            }
            ActivityNavigator.start(context, BookLabelActivity::class.java)
            Unit
        }
        19 -> {
            val listener = owner as CalendarRecordListener
            val model = holder as BookInfoModel
            val bookId = model.bookId
            val activity = listener.activity
            val callback = CalendarAction(activity, 8)
            // openRecordBook runs in the activity's lifecycleScope, so the work is cancelled if
            // the activity is destroyed. The kind-8 calendar action is the callback it receives.
            activity.lifecycleScope.launch {
                activity.openRecordBook(bookId, callback)
            }
            Unit
        }
        20 -> {
            val adapter = owner as MultiItemAdapter
            val entity = item as BookGroupEntity
            val viewHolder = holder as BaseVBViewHolder<*>
            val layoutPosition = viewHolder.layoutPosition
            val dialog = adapter.data as BookGroupManageDialog
            // The captured layout position goes into the menu's click action, so later edits can
            // target this row.
            dialog.groupEditor.showGroupMenu(dialog.childFragmentManager, entity,
                    ViewClickAction2(dialog, layoutPosition, 1))
            Unit
        }
        21 -> {
            val binding = owner as ItemDialogBookSelectBinding
            val adapter = item as MultiItemAdapter
            val entity = holder as BookEntity
            // The checkmark's selected state is the single source of truth here. The entity is
            // added to or removed from the selection set to match it.
            binding.ivDone.isSelected = !binding.ivDone.isSelected
            if (binding.ivDone.isSelected) {
                (adapter.data as LinkedHashSet<BookEntity>).add(entity)
            } else {
                (adapter.data as LinkedHashSet<BookEntity>).remove(entity)
            }
            Unit
        }
        22 -> {
            val adapter = owner as MultiItemAdapter
            val bean = item as WebsiteGroupBean
            val viewHolder = holder as BaseVBViewHolder<*>
            val layoutPosition = viewHolder.layoutPosition
            val dialog = adapter.data as BookWebsiteGroupManageDialog
            // Opens a rename dialog prefilled with the current group name and limited to 10
            // characters.
            val editDialog = DialogManager.showEditContentDialog(
                    dialog.childFragmentManager, "修改分组名", bean.name, maxLength = 10
            )
            // The rename itself runs only when the user confirms. It receives the bean, both
            // dialogs and the row position.
            editDialog.setConfirmAction("修改", CallbackRunnable(bean, editDialog, dialog, layoutPosition, 3))
            Unit
        }
        else -> {
            // Any kind not matched above lands here. It runs the delegate's menu action for this
            // row, then closes the delegate.
            val viewHolder = holder as BaseVBViewHolder<*>
            val layoutPosition = viewHolder.layoutPosition
            val delegate = owner as DelegateHolder
            val controller = delegate.delegate
            controller.menuHelper.invoke(layoutPosition)
            // Dismissing after the menu action means the action runs while the delegate is still
            // showing.
            controller.dismiss()
            Unit
        }
    }
}
