/*
 * Routes list-item clicks and small callbacks from many screens through one BooleanCallback,
 * choosing the handler by the integer kind fixed at construction. Each branch casts owner and
 * payload to the adapter, binding, model or dialog it works on, then does one of four things:
 * updates adapter state and refreshes rows, opens a dialog or activity, posts an event on
 * LiveEventBus, or forwards the click to a listener. Kind 1 holds another ViewClickAction as its
 * owner and calls it after saving a colour. The other kinds do not call each other.
 */
package app.reader.menu

import android.os.Bundle
import android.content.Intent
import android.view.View
import app.book.click.ActionLambda
import app.bookshelf.BookGroupAdapter
import app.bookshelf.BookshelfAdapter
import app.bookshelf.CalendarBaseAdapter
import app.bookshelf.CalendarItemHolder
import app.bookshelf.MineOptionsAdapter
import app.calendar.ui.MonthAdapter
import callback.BooleanCallback
import app.dialog2.ActivityContext
import app.dispatch2.DispatchRunnable
import app.menu2.MenuAdapter
import app.theme.FileUtils2
import app.theme.FontMoreEntry
import app.theme.MoreAction
import app.ui.click.MultiItemAdapter
import bookimport.adapter.BookImportsAdapter
import bookimport.adapter.DirStepAdapter
import cloudsync.CloudSyncAdapter
import com.blankj.utilcode.util.ClipboardUtils
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_language_id_common.o_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.data.base.IBookShower
import com.galletia.zsread.data.download.DownloadTasks
import com.galletia.zsread.data.file.ImportQueryEvent
import com.galletia.zsread.data.file.MediaModel
import com.galletia.zsread.data.internal.IIconNameColorAction
import com.galletia.zsread.data.local.MenuItem
import com.galletia.zsread.data.local.MonthTreeModel
import com.galletia.zsread.data.model.MineOptionsModel
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.database.entity.DownloadRecordEntity
import com.galletia.zsread.databinding.ItemCloudSyncManagerBinding
import com.galletia.zsread.databinding.ItemDownloadTaskBinding
import com.galletia.zsread.event.bean.LabelActionEvent
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.book.BookWallActivity
import com.galletia.zsread.modules.book.fragment.MultiTypeSettingsAdapter
import com.galletia.zsread.modules.book.manager.BookManager
import com.galletia.zsread.modules.browser.WebHelpActivity
import com.galletia.zsread.modules.cloud.CloudSyncActivity
import com.galletia.zsread.modules.dialog.BookActionDialog
import com.galletia.zsread.modules.dialog.BookDeleteDialog
import com.galletia.zsread.modules.dialog.BookWebsiteGroupManageDialog
import com.galletia.zsread.modules.dialog.ActionDispatchRunnable
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.dialog.DialogMenuAdapter
import com.galletia.zsread.modules.dialog.EditBookNameDialog
import com.galletia.zsread.modules.dialog.IconNameColorAdapter
import com.galletia.zsread.modules.dialog.MenuListDialog
import com.galletia.zsread.modules.home.BookListFragment
import com.galletia.zsread.modules.home.MineFragmentHolder
import com.galletia.zsread.modules.home.viewholder.ItemClickAction
import com.galletia.zsread.modules.imports.FileSelectActivity
import com.galletia.zsread.modules.imports.FileSelectFragmentBinder
import com.galletia.zsread.modules.imports.ImportedFileFilter
import com.galletia.zsread.modules.imports.helper.QuietDirRegistry
import com.galletia.zsread.modules.setting.SettingActivity
import com.galletia.zsread.modules.wifi.WifiTransferActivity
import com.galletia.zsread.utils.ToastHelper
import dialog.bookgroup.BookGroupMoreDialog
import dialog.bookgroup.DispatchingLambda
import file.model.FileImportsMode
import file.model.FileStepModel
import home.model.BookGroupView

/**
 * Dispatches a click or callback by kind. Owner, payload and arg are cast to the types each kind
 * expects, so a mismatch throws ClassCastException. Every kind returns Unit.
 */
class ViewClickAction(
    private val owner: Any?,
    private val payload: Any?,
    private val kind: Int
) : BooleanCallback {
    /**
     * Builds a kind 1 action. The owner is a second ViewClickAction that receives the chosen
     * colour once it has been saved.
     */
    constructor(payload: MenuLineColorAdapter, owner: ViewClickAction) : this(owner, payload, 1)
    /**
     * Builds a kind 8 action. The sequence argument is accepted but not kept, so only the adapter
     * and holder reach invoke.
     */
    constructor(owner: DialogMenuAdapter, sequence: CharSequence, payload: BaseVBViewHolder<*>) : this(owner as Any?, payload as Any?, 8)

    /**
     * The meaning of arg depends on kind. It is an Int colour for kinds 0 and 1, a View for kind
     * 2, and ignored by every other kind.
     */
    override fun invoke(arg: Any?): Any? {
        // Kind 4 has no branch of its own. It falls through to the else branch with kinds below 0
        // and above 16, so those owners must be a MenuAdapter.
        when (kind) {
            // Recolours the current highlight. Both adapters are refreshed even when there is no
            // highlight, but the event is posted only when one exists.
            0 -> {
                val organizeFragment = owner as SelectionMenuPopup
                val baseNodeAdapter = payload as MenuLineColorAdapter
                val data = arg as Int
                val bookNoteEntity = organizeFragment.highlightEntity
                // The entity is changed in place, so any holder of the same highlightEntity
                // reference sees the new colour.
                bookNoteEntity?.apply {
                    this.color = data
                }
                baseNodeAdapter.notifyDataSetChanged()
                (organizeFragment.styleModeAdapter.value as MenuLineModelAdapter).notifyDataSetChanged()
                organizeFragment.highlightEntity?.let {
                    // Code 3 is the action passed with the entity. LiveEventBus channels are keyed
                    // by the event's class name, so subscribers must use the same key.
                    val labelActionEvent = LabelActionEvent(it, 3)
                    LiveEventBus.get<Any>(
                        LabelActionEvent::class.java.name
                    ).post(labelActionEvent)
                }
            }

            // Stores a custom colour, redraws its swatch and then passes the colour on, so a
            // custom colour is also applied.
            1 -> {
                val colorListAdapter = payload as MenuLineColorAdapter
                val adapter = owner as ViewClickAction
                val value = arg as Int
                // The value is saved to SPData before the adapter or the chained action sees it,
                // so it persists even if a later step fails.
                SPData.customColor = value
                colorListAdapter.customColor = value
                // The custom swatch is taken to be the last row. With eight rows this refreshes
                // index 7. An empty dataList gives lastIndex -1, which the adapter receives as is.
                colorListAdapter.notifyItemChanged(colorListAdapter.dataList.lastIndex)
                // Runs the owner action, normally kind 0, with the same colour as its arg.
                adapter.invoke(value)
            }

            // Toggles the view's selected state and then asks DownloadTasks for permission, with a
            // DispatchingLambda built from the record and code 11.
            2 -> {
                val itemDownloadTask = owner as ItemDownloadTaskBinding
                val downloadRecord = payload as DownloadRecordEntity
                val v = arg as View
                // The toggle happens before the permission request, so the view changes even if
                // permission is then refused.
                v.isSelected = !v.isSelected
                DownloadTasks.authPermission(
                    itemDownloadTask.root.context as? ActivityContext, DispatchingLambda(
                        downloadRecord, 11
                    )
                )
            }

            // Moves the month selection. Months where isUsable() is false ignore the tap.
            3 -> {
                val dayTreeModel = owner as MonthTreeModel
                val dayAdapter = payload as MonthAdapter
                if (dayTreeModel.isUsable()) {
                    // -1 means there was no previous selection, or that it is no longer in
                    // dataList.
                    var index = -1
                    if (dayAdapter.selectedMonth != null) {
                        index = dayAdapter.dataList.indexOf(dayAdapter.selectedMonth)
                    }
                    // The selection is reassigned before the year panel's handler and refresh run,
                    // so both see the new month.
                    dayAdapter.selectedMonth = dayTreeModel
                    val i = dayAdapter.dataList.indexOf(dayTreeModel)
                    dayAdapter.yearPanel.yearClickHandler?.invoke(dayTreeModel)
                    dayAdapter.yearPanel.refresh()
                    // Only rows found in the list are redrawn. If the old month sat at index 2 and
                    // the new one at 5, rows 2 and 5 refresh. On the first selection only the new
                    // row refreshes.
                    if (index >= 0) {
                        dayAdapter.notifyItemChanged(index)
                    }
                    if (i >= 0) {
                        dayAdapter.notifyItemChanged(i)
                    }
                }
            }

            // A row tap counts only in select mode. There it is turned into a click on the row's
            // check icon, so toggling goes through one path.
            5 -> {
                val cloudSyncAdapter = owner as CloudSyncAdapter
                val itemCloudSyncManager = payload as ItemCloudSyncManagerBinding
                if (cloudSyncAdapter.selectMode) {
                    // lastClickTime is set to 0 before the programmatic click.
                    k4_2.lastClickTime = 0L
                    itemCloudSyncManager.ivCloudCheck.performClick()
                }
            }

            // The adapter's mode decides which host type receives the tapped action, and the host
            // cast must match that mode.
            6 -> {
                val iconNameColorAdapter = owner as IconNameColorAdapter
                val iIconNameColorAction = payload as IIconNameColorAction
                when (iconNameColorAdapter.mode) {
                    0 -> {
                        (iconNameColorAdapter.host as MenuListDialog).menuClickListener(
                            iIconNameColorAction
                        )
                    }

                    // The delete dialog is given the action first and then dismissed with state
                    // loss allowed.
                    1 -> {
                        (iconNameColorAdapter.host as BookDeleteDialog).apply {
                            this.menuClickCallback(iIconNameColorAction)
                            this.dismissAllowingStateLoss()
                        }
                    }

                    else -> {
                        // In any other mode, only MoreAction items reach the group dialog. Other
                        // action types are ignored.
                        if (iIconNameColorAction is MoreAction) {
                            (iconNameColorAdapter.host as BookGroupMoreDialog).callback(
                                iIconNameColorAction
                            )
                        }
                    }
                }
            }

            // Changes the suffix held by the rename dialog. Replacing a suffix that is already set
            // needs confirmation when the dialog's flag is on.
            7 -> {
                val multiTypeSettingsAdapter = owner as MultiTypeSettingsAdapter
                val arg = payload as String
                val editBookNameDialog = multiTypeSettingsAdapter.source as EditBookNameDialog
                // A null or empty parameter skips the alert, so the first suffix is set directly.
                val viewMode = editBookNameDialog.adapter?.parameter as String?
                if (!viewMode.isNullOrEmpty() && editBookNameDialog.flag) {
                    // In this branch the adapter is not touched. The new suffix travels only with
                    // the confirm button's DispatchRunnable (code 29), so cancelling leaves the
                    // old value.
                    val dialog = DialogManager.showAlert(editBookNameDialog.childFragmentManager, false)
                    dialog.setDialogTitle("切换格式")
                    dialog.setMessage("确认修改文件后缀${arg}, 修改后可能导致书籍无法打开, 确认修改吗?")
                    dialog.setConfirmButton("确认修改", DispatchRunnable(editBookNameDialog, arg,29))
                }else{
                    // If the dialog has no adapter, nothing happens.
                    editBookNameDialog.adapter?.apply {
                        this.parameter = arg
                        this.notifyDataSetChanged()
                    }
                }
            }

            // Passes the holder's current layout position to the dialog's itemCallback, so the
            // index matches the row as it is now laid out.
            8 -> {
                val dialogMenuAdapter = owner as DialogMenuAdapter
                val adapterModel = payload as BaseVBViewHolder<*>
                dialogMenuAdapter.dialog.itemCallback(adapterModel.layoutPosition)
            }

            // Asks for confirmation before a website group is deleted. The removal is left to the
            // confirm button's ActionDispatchRunnable (code 1).
            9 -> {
                val bookWebsiteGroupDialog = owner as MultiItemAdapter
                val websiteGroupBean = payload as WebsiteGroupBean
                // The adapter's data field must hold the manage dialog, because its child fragment
                // manager hosts the alert.
                val bookWebsiteGroupManageDialog =
                    bookWebsiteGroupDialog.data as BookWebsiteGroupManageDialog
                val dialog = DialogManager.showAlert(
                    bookWebsiteGroupManageDialog.childFragmentManager,
                    false
                )
                dialog.setDialogTitle("删除网址")
                dialog.setMessage("确认删除\"${websiteGroupBean.name}\"分组吗？该分组下的全部网站也会被删除")
                dialog.setConfirmButton(
                    "删除",
                    ActionDispatchRunnable(bookWebsiteGroupManageDialog, websiteGroupBean, 1)
                )
            }

            // Forwards the group to the adapter's listener. If no listener is set, the tap is
            // dropped.
            10 -> {
                val bookGroupAdapter = owner as BookGroupAdapter
                val bookGroupBean = payload as BookGroupView
                bookGroupAdapter.clickListener?.invoke(bookGroupBean)
            }

            // Opens an action sheet for a shelf item, chosen by its concrete type. Items that are
            // neither books nor groups, and null items, do nothing.
            11 -> {
                val bookshelfAdapter = owner as BookshelfAdapter
                val adapterModel = payload as BaseVBViewHolder<*>
                // The row is looked up by layout position, so the item matches what is drawn at
                // tap time.
                val itemData = bookshelfAdapter.getItem(adapterModel.layoutPosition)
                val fragment = bookshelfAdapter.fragment
                (itemData as IBookShower?)?.apply {
                    when (this) {
                        is BookEntity -> {
                            val bean = fragment.booksActionVH
                            // A sort of 1 or more counts as pinned. Sort 0 shows the pin label
                            // first, and sort 2 shows the unpin label.
                            val isTop = this.sort >= 1
                            val dialog = BookActionDialog()
                            val bundle = Bundle()
                            bundle.putParcelable("arg_book", this)
                            dialog.arguments = bundle
                            // A failure to show is printed and not rethrown. The listener below is
                            // still attached to the dialog.
                            try {
                                dialog.show(bean.fManager, "BookActionDialog")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // ActionLambda (code 3) gets the holder, the book and the pinned flag.
                            // It is assigned after show is called.
                            dialog.actionListener = ActionLambda(bean, this, isTop, 3)
                        }

                        is BookGroupEntity -> {
                            val bean = fragment.booksActionVH
                            val isTop = this.sort >= 1
                            // The position of each menu entry is the index ItemClickAction
                            // receives: 0 for pin or unpin, 1 for rename, 2 for delete.
                            val menuList = arrayListOf(
                                if (isTop) "取消置顶" else "置顶",
                                "修改分组名",
                                "删除分组"
                            )
                            val menuDialog = DialogManager.showMenuDialog(bean.fManager, true)
                            menuDialog.setMenuItems(menuList)
                            val groupAction = ItemClickAction(menuDialog, bean, this, isTop)
                            // A null position throws at the !! before ItemClickAction runs.
                            menuDialog.itemCallback = { position -> groupAction.invoke(position!!) }
                        }
                    }
                }

            }

            // Acts on the option id of the "mine" screen. Ids other than 5 and 7 to 12 do nothing.
            12 -> {
                val mineAdapter = owner as MineOptionsAdapter
                val adapterModel = payload as MineOptionsModel
                val mineFragment = (mineAdapter as MineFragmentHolder).mineFragment
                when (adapterModel.id) {
                    7 -> {
                        mineFragment.requireContext().apply {
                            this.startActivity(Intent(this, SettingActivity::class.java))
                        }
                    }

                    9 -> {
                        mineFragment.activityThis.apply {
                            this.startActivity(Intent(this, CloudSyncActivity::class.java).apply {
                                // Cloud sync is opened with the enable_cloud_sync extra set to
                                // false.
                                this.putExtra("enable_cloud_sync", false)
                            })
                        }
                    }

                    12 -> {
                        mineFragment.activityThis.apply {
                            this.startActivity(Intent(this, WifiTransferActivity::class.java).apply {
                                // The Wi-Fi transfer screen is opened with library_landing set to
                                // true.
                                this.putExtra("library_landing", true)
                            })
                        }
                    }

                    8 -> {
                        val context = mineFragment.activityThis
                        // The help page is chosen by the HelpHome code, passed as the "code"
                        // extra.
                        val code = FontMoreEntry.HelpHome.code
                        val intent = Intent(context, WebHelpActivity::class.java)
                        intent.putExtra("code", code)
                        context.startActivity(intent)
                    }

                    10 -> {
                        DialogManager.INSTANCE.showContactServiceDialog(mineFragment.childFragmentManager)
                    }

                    11 -> {
                        mineFragment.requireContext().apply {
                            startActivity(Intent(this, BookWallActivity::class.java))
                        }
                    }
                    // Copies a fixed share text to the clipboard and confirms with a toast. No
                    // share sheet is opened.
                    5 -> {
                        val shareContent =
                            "你的朋友邀请你体验【枕上读书】~ 多格式书籍导入，进度笔记多端同步、阅读打卡等，打造你的专属私人书库。官网下载地址：https://www.bookreader.example"
                        ClipboardUtils.copyText(shareContent)
                        ToastHelper.showToast("分享链接已复制")
                    }
                }
            }

            // Tapping the selected day again clears the selection.
            13 -> {
                val calendarBaseAdapter = owner as CalendarBaseAdapter
                val itemHolder = payload as CalendarItemHolder
                // With the selection at 4, tapping row 4 gives -1 (none) and tapping row 6 gives
                // 6. setSelectedPosition receives that value.
                val b = calendarBaseAdapter.selectedPosition == itemHolder.layoutPosition
                // Tapping the selected day again clears the selection
                val i = if (b) -1 else itemHolder.layoutPosition
                calendarBaseAdapter.setSelectedPosition(i)
            }

            // Handles a tapped import entry. The checks run in order, so a directory never reaches
            // the file-type checks and an archive is never treated as a document.
            14 -> {
                val bookImportsAdapter = owner as BookImportsAdapter
                val fileInfoModel = payload as MediaModel
                val bookImportFragment =
                    (bookImportsAdapter as ImportedFileFilter).fragment
                when {
                    fileInfoModel.isDir -> {
                        // The path is set before loadContentData, which reads parentPathDir to
                        // list the new folder.
                        bookImportFragment.parentPathDir = fileInfoModel.path
                        bookImportFragment.loadContentData()
                    }

                    fileInfoModel.isZip || fileInfoModel.isRar -> {
                        // Zip and rar files both go to the unzip prompt and are not imported
                        // directly.
                        bookImportFragment.requestUnzipAlert(fileInfoModel)
                    }

                    FileUtils2.isWordFile(fileInfoModel.path, null) -> {
                        // The model is converted by o_2.b, and the import is sent to
                        // BookManager.bookDir.
                        bookImportFragment.requestImportBooks(
                            o_2.b(fileInfoModel),
                            BookManager.bookDir
                        )
                    }

                    else -> {
                        // Every other file type only shows a toast.
                        ToastHelper.showToast("暂不支持该类型文件")
                    }
                }
            }

            // Applies a new import filter mode on the file selection screen and tells listeners
            // about it.
            15 -> {
                val multiTypeSettingsAdapter = owner as MultiTypeSettingsAdapter
                val arg = payload as FileImportsMode
                val bookFileSelectActivity = multiTypeSettingsAdapter.source as FileSelectActivity
                // The popup is optional, so a null popupWindow skips the dismiss and the rest
                // still runs.
                bookFileSelectActivity.popupWindow?.dismiss()
                bookFileSelectActivity.binding.tvTitleName.text = arg.name
                // The mode is written into the activity's shared queryEvent, and that same object
                // is posted.
                bookFileSelectActivity.queryEvent.selectMode = arg
                // Subscribers receive the activity's own instance, so they see later changes to
                // it.
                bookFileSelectActivity.queryEvent.let {
                    LiveEventBus.get<Any>(
                        ImportQueryEvent::class.java.name
                    ).post(it)
                }
            }

            // Jumps back to a folder in the breadcrumb. Steps whose desc equals
            // QuietDirRegistry.downloadDir are not navigable.
            16 -> {
                val dirStepAdapter = owner as DirStepAdapter
                val fileStepModel = payload as FileStepModel
                val fileSelectFragment = (dirStepAdapter as FileSelectFragmentBinder).fragment
                if (fileStepModel.desc != QuietDirRegistry.downloadDir) {
                    // As in kind 14, the path is set before loadContentData reloads the list.
                    fileSelectFragment.parentPathDir = fileStepModel.path
                    fileSelectFragment.loadContentData()
                }
            }

            else -> {
                // The item's onClick runs before the popup is dismissed. A null onClick still
                // closes the popup.
                val menuAdapter = owner as MenuAdapter
                (payload as MenuItem).onClick?.invoke()
                menuAdapter.popupWindow.dismiss()
            }
        }
        // Every branch falls through to this single return, so callers always receive Unit.
        return Unit
    }
}
