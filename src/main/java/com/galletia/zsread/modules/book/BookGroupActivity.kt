/*
 * Hosts a BookListFragment showing the books of one group or of a filter, and drives that fragment
 * from the title bar, a bottom action bar and a more menu. The launching intent carries either a
 * "group" or a "filter" extra, and the presence of the filter selects the all-group mode, which
 * has no more menu and no remove-from-group action. Every action goes through currentFragment,
 * which is set only when the fragment is committed in onActivityCreated, so until then every call
 * on it does nothing. Edit mode is switched only through setGroupEditStatus, and the select-all
 * state is fed back from the fragment through updateBookSelection.
 */
package com.galletia.zsread.modules.book

import android.view.View
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.animation.AnimationUtils
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.R
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.databinding.ActivityBookGroupBinding
import com.galletia.zsread.event.bean.BookEditActionEvent
import com.galletia.zsread.event.bean.BookSelectEvent
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.book.manager.BookManager
import com.galletia.zsread.modules.dialog.BookSelectDialog
import com.galletia.zsread.modules.dialog.MenuListDialog
import com.galletia.zsread.modules.home.BookListFragment
import com.galletia.zsread.modules.imports.FileSelectLauncher
import com.galletia.zsread.modules.wifi.WifiTransferActivity
import com.galletia.zsread.utils.ToastHelper
import dialog.bookgroup.BookGroupMoreDialog
import app.theme.BookFilter
import app.theme.ImportSource
import app.theme.MoreAction
import app.permission.PermissionUtils

class BookGroupActivity : BaseActivity<ActivityBookGroupBinding>() {

    companion object {
        /** The edit bar's select-all (app.click.ClickDispatcher kind 19). */
        @JvmStatic
        fun onViewClick(activity: BookGroupActivity, binding: ActivityBookGroupBinding, v: View) {
            // Toggles against the bar's own selected flag, which updateBookSelection keeps in line
            // with the fragment's last selection event.
            activity.currentFragment?.selectAllBooks = !binding.llSelectAll.isSelected
        }

        /** A row of the more menu (ClickDispatcher kind 20); the menu closes after it. */
        @JvmStatic
        fun onMoreAction(activity: BookGroupActivity, dialog: BookGroupMoreDialog, action: MoreAction) {
            // Any action not listed here is ignored, but the menu is still dismissed below.
            when (action) {
                MoreAction.MORE_EDITOR -> activity.setGroupEditStatus(true)
                MoreAction.MORE_IMPORT -> activity.showImportDialog()
                MoreAction.MORE_TOPS -> activity.postGroupTopStatus(true)
                MoreAction.MORE_CANCEL_TOP -> activity.postGroupTopStatus(false)
                MoreAction.MORE_RENAME -> activity.onRenameAction()
                MoreAction.MORE_GROUP_DEL -> activity.postDeleteGroup()
                else -> Unit
            }
            dialog.dismissAllowingStateLoss()
        }
    }

    private val enterAnim by lazy { AnimationUtils.loadAnimation(activityThis, R.anim.slide_bottom_in) }

    /**
     * Null when the intent carries no "group" extra, which is the case in the all-group mode;
     * every group action then returns early.
     */
    private val group by lazy {
        // The typed extra lookup is only available from API 33
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("group", BookGroupEntity::class.java)
        } else {
            intent.getParcelableExtra<BookGroupEntity>("group")
        }
    }

    /**
     * A non-null filter is what turns on the all-group mode in onActivityCreated.
     */
    private val filter by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("filter", BookFilter::class.java)
        } else {
            intent.getSerializableExtra("filter") as? BookFilter
        }
    }

    private var currentFragment: BookListFragment? = null

    override val binding: ActivityBookGroupBinding by lazy { ActivityBookGroupBinding.inflate(layoutInflater) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The mode is chosen by the filter alone, so a filter wins even when a group extra is also
        // present.
        val isAllGroup = filter != null
        titleBar.run {
            hideTitleBackground()
            setRightImagePadding(j4_2.a(9))
            // The group name is preferred, then the filter label, then an empty title.
            val title = group?.name ?: filter?.label ?: ""
            setTitle(title)
            if (isAllGroup) {
                menuImage?.isVisible = false
                setRightTextVisible(false)
            } else {
                setRightImage(R.drawable.ic_more, {
                    showMoreDialog()
                })
                // The cancel-edit text and the more image swap visibility in setGroupEditStatus,
                // so only one shows in edit mode.
                setRightText("取消编辑", {
                    setGroupEditStatus(false)
                })
                menuImage?.isVisible = false
                setRightTextVisible(true)
            }
        }
        if (isAllGroup) {
            // The commit block runs at once on the transaction, so currentFragment is assigned
            // before setGroupEditStatus(false) below reaches it.
            supportFragmentManager.commit(allowStateLoss = true) {
                val fragment = BookListFragment.create(filter ?: BookFilter.All, null)
                currentFragment = fragment
                fragment.onEditStatusChanged = { setGroupEditStatus(it) }
                fragment.onSelectionChanged = { updateBookSelection(it) }
                add(R.id.fl_content, fragment)
            }
        } else group?.let {
            supportFragmentManager.commit(allowStateLoss = true) {
                // A group without an id is passed as an empty string rather than null.
                val fragment = BookListFragment.create(BookFilter.All, it.id ?: "")
                currentFragment = fragment
                fragment.onEditStatusChanged = { setGroupEditStatus(it) }
                fragment.onSelectionChanged = { updateBookSelection(it) }
                add(R.id.fl_content, fragment)
            }
        }
        // Starts outside edit mode, which hides the action bar and pushes editStatus = false into
        // the new fragment.
        setGroupEditStatus(false)
        // Removing from a group only makes sense when a group is open, so the action is hidden in
        // the all-group mode.
        binding.llGroupDel.isVisible = !isAllGroup
        binding.run {
            k4_2.setDebouncedClick(llSelectAll) {
                currentFragment?.selectAllBooks = !llSelectAll.isSelected
            }
            k4_2.setDebouncedClick(llRegroup) {
                // In the all-group mode the group id is empty, and the toast is shown only there
                // after regrouping.
                currentFragment?.actionRegroup(group?.id ?: "") {
                    if (isAllGroup) ToastHelper.showToast("分组成功，请在默认列表查看")
                }
            }
            k4_2.setDebouncedClick(llBatchDownload) {
                currentFragment?.actionBatchDownload()
            }
            k4_2.setDebouncedClick(llBatchSave) {
                currentFragment?.actionBatchSave()
            }
            k4_2.setDebouncedClick(llGroupDel) {
                currentFragment?.actionRemoveFromGroup()
            }
            k4_2.setDebouncedClick(llDeleteBooks) {
                currentFragment?.actionRemoveBooks()
            }
        }
    }

    override fun onDataObserve() {
        super.onDataObserve()
        // A renamed-group event that matches the open group only updates the title and skips the
        // reload. In the all-group mode, where group is null, an event whose group id is also null
        // matches in the same way.
        LiveEventBus.get(BookEditActionEvent::class.java.name, BookEditActionEvent::class.java).observe(this) {
            it.group?.also { newGroup ->
                if (newGroup.id == group?.id) {
                    titleBar.setTitle(newGroup.name)
                    return@observe
                }
            }
            if (it.restoreEditStatus) {
                setGroupEditStatus(false)
            }
            // Any other event reloads the list, after leaving edit mode when the event asks for
            // it.
            currentFragment?.loadContentData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the target directory that the local and Wi-Fi imports set to this group's id.
        BookManager.bookDir = null
    }

    private fun updateBookSelection(e: BookSelectEvent) {
        // The button state follows the fragment's current selection, while the label below uses
        // the event's own book list.
        val books = currentFragment?.selectBooks
        if (books.isNullOrEmpty()) {
            binding.llRegroup.alpha = 0.4f
            binding.llBatchDownload.alpha = 0.4f
            binding.llBatchSave.alpha = 0.4f
            binding.llGroupDel.alpha = 0.4f
            binding.llDeleteBooks.alpha = 0.4f
        } else {
            binding.llRegroup.alpha = 1f
            binding.llBatchDownload.alpha = 1f
            binding.llBatchSave.alpha = 1f
            binding.llGroupDel.alpha = 1f
            binding.llDeleteBooks.alpha = 1f
        }
        // An empty list never counts as select-all; for example, three books with isSelectAll set
        // give the cancel label with 已选3, while zero books give the plain label.
        val isSelectAll = e.isSelectAll && e.books.isNotEmpty()
        binding.llSelectAll.isSelected = isSelectAll
        binding.tvSelectAll.text = if (isSelectAll) {
            "取消全选 (已选${e.books.size})"
        } else {
            "全选 (已选${e.books.size})"
        }
    }

    private fun setGroupEditStatus(isEdit: Boolean) {
        // The more image and the cancel-edit text are shown in turn.
        titleBar.setRightImageVisible(!isEdit)
        titleBar.setRightTextVisible(isEdit)
        currentFragment?.editStatus = isEdit
        binding.llAction.isVisible = isEdit
        // The slide-in plays only when the bar opens; hiding it has no animation.
        if (isEdit) {
            binding.llAction.startAnimation(enterAnim)
        }
    }

    private fun showImportDialog() {
        val menuDialog = MenuListDialog()
        // A failed show is only printed, and the menu is still filled and wired below.
        try {
            menuDialog.show(supportFragmentManager, "BookHomeMenuDialog")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val menus = ImportSource.entries
        menuDialog.menuItems.clear()
        menuDialog.menuItems.addAll(menus)
        // The entries go into menuItems and, when it already exists, into the adapter too.
        menuDialog.menuAdapter?.setNewData(menus)
        menuDialog.menuClickListener = {
            if (it == ImportSource.Local) {
                // The local and Wi-Fi imports record the target group in BookManager.bookDir
                // before leaving, and onDestroy clears it; the table import passes the group
                // through the dialog instead.
                BookManager.bookDir = group?.id
                tryGotoLocal()
                menuDialog.dismissAllowingStateLoss()
            } else if (it == ImportSource.Wifi) {
                BookManager.bookDir = group?.id
                startActivity(Intent(activityThis, WifiTransferActivity::class.java).putExtra("library_landing", false))
                menuDialog.dismissAllowingStateLoss()
            } else if (it == ImportSource.Table) {
                tryTableImport()
                menuDialog.dismissAllowingStateLoss()
            }
        }
    }

    private fun showMoreDialog() {
        // Without a group there is nothing to act on, so no menu is shown.
        val grp = group ?: return
        val isTop = grp.isTops
        val moreDialog = BookGroupMoreDialog()
        moreDialog.arguments = Bundle().apply {
            putString("title", "更多操作")
            // The current top state is passed in as the "isTop" argument.
            putBoolean("isTop", isTop)
        }
        try {
            moreDialog.show(supportFragmentManager, "BookGroupMoreDialog")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The callback is attached after show(), and the menu is dismissed after any action.
        moreDialog.callback = {
            when (it) {
                MoreAction.MORE_EDITOR -> setGroupEditStatus(true)
                MoreAction.MORE_IMPORT -> showImportDialog()
                MoreAction.MORE_TOPS -> postGroupTopStatus(true)
                MoreAction.MORE_CANCEL_TOP -> postGroupTopStatus(false)
                MoreAction.MORE_RENAME -> onRenameAction()
                MoreAction.MORE_GROUP_DEL -> postDeleteGroup()
            }
            moreDialog.dismissAllowingStateLoss()
        }
    }

    private fun tryGotoLocal() {
        PermissionUtils.requestStoragePermissions(this).bindSubscribe { isGranted ->
            if (isGranted == true) {
                FileSelectLauncher.start(activityThis, 0)
            } else {
                ToastHelper.showToast("获取权限失败, 请授权后重试")
            }
        }
    }

    private fun tryTableImport() {
        val fragmentManager = supportFragmentManager
        val groupId = group?.id ?: ""
        val selectDialog = BookSelectDialog()
        // groupName receives the group id, or an empty string when no group is open.
        selectDialog.groupName = groupId
        try {
            selectDialog.show(fragmentManager, "BookSelectDialog")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onRenameAction() {
        // Rename, delete and top changes need an open group and are no-ops without one or without
        // a fragment.
        val grp = group ?: return
        currentFragment?.renameBookGroup(grp)
    }

    private fun postDeleteGroup() {
        val grp = group ?: return
        // The delete request is always sent with true as its second argument.
        currentFragment?.deleteBookGroup(grp, true)
    }

    private fun postGroupTopStatus(isTop: Boolean) {
        val grp = group ?: return
        currentFragment?.setGroupTopsStatus(grp, isTop)
    }
}
