/*
 * Shows the locally stored website visit history, grouped by local day with the newest day first.
 * Each load reads every history entity from the database into websiteList, rebuilds the day groups
 * for the grouped adapter and puts the count in the title. Pull-to-refresh and clearing the
 * history both rerun that load. Edit mode swaps the list to a flat selection adapter that shares
 * selectIds. Deleting hands the chosen ids to a removal coroutine and returns to the grouped view.
 * Adding websites or groups goes through dialogs and BookApi, with a toast on success.
 */
package com.galletia.zsread.modules.website

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.internal.mlkit_common.F6_2
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.R
import com.galletia.zsread.data.local.MenuItem
import com.galletia.zsread.data.website.WebsiteBean
import com.galletia.zsread.data.website.WebsiteFavoriteBean
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.database.entity.WebsiteHistoryEntity
import com.galletia.zsread.databinding.ActivityWebsiteHistoryBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.dialog.EditWebsiteDialog
import com.galletia.zsread.server.repo.BookApi
import com.galletia.zsread.utils.ToastHelper
import app.database.schema.AppDatabaseHolder
import favorites.FavoriteAdapter
import io.reactivex.disposables.Disposable
import java.time.ZoneId
import kotlinx.coroutines.launch
import app.menu2.MenuPopupWindow
import app.website.WebsiteAdapter

/**
 * 网站历史记录
 */
class WebsiteHistoryActivity : BaseActivity<ActivityWebsiteHistoryBinding>() {

    private var delayEmptyDis: Disposable? = null
    /**
     * Passed to the add-website dialog builder as its website argument; may be null.
     */
    var addWebsite: WebsiteBean? = null
    /**
     * Grouped adapter for normal mode; it is assigned in onActivityCreated, so anything that
     * touches it must run after that.
     */
    internal lateinit var websiteHistoryAdapter: FavoriteAdapter
    /**
     * Selection adapter for edit mode; it is created on the first entry to edit mode and reused
     * afterwards.
     */
    internal var websiteAdapter: WebsiteAdapter? = null
    /**
     * Ids checked in edit mode. The same set instance is given to the selection handler, so both
     * see every change. LinkedHashSet keeps selection order and drops duplicates.
     */
    internal val selectIds by lazy { LinkedHashSet<String>() }
    /**
     * Last snapshot read from the database; it is null until refreshWebsite runs, and groupAndSort
     * and edit mode dereference it with !!.
     */
    private var websiteList: List<WebsiteHistoryEntity>? = null

    /**
     * 菜单
     */
    internal val popup by lazy {
        MenuPopupWindow(activityThis)
    }

    override val binding: ActivityWebsiteHistoryBinding by lazy {
        ActivityWebsiteHistoryBinding.inflate(layoutInflater)
    }

    /**
     * Reloads the whole history from the DAO on the calling thread and rebuilds the day groups.
     * Content is shown only when the groups are non-empty. The title count is updated and any
     * running pull-to-refresh is ended.
     */
    private fun refreshWebsite() {
        val database = AppDatabaseHolder.getDatabase()
        this.websiteList = database.websiteHistoryDao.getAll()
        websiteHistoryAdapter.setNewData(groupAndSort())
        if (!websiteHistoryAdapter.isEmpty()) showContent()
        titleBar.setTitle("历史记录（${this.websiteList?.size ?: 0}）")
        binding.refreshLayout.finishRefresh()
    }

    override fun loadContentData() {
        delayEmptyDis?.dispose()
        // The loading view appears only when nothing is shown yet and no pull-to-refresh is
        // running, because a pull shows its own indicator.
        if (websiteHistoryAdapter.isEmpty() && !binding.refreshLayout.isRefreshing) showLoading()
        refreshWebsite()
    }

    /**
     * Groups entries by the ISO yyyy-MM-dd text of their local date; reverse string order of these
     * keys is newest day first. Example: two entries on one day form one WebsiteFavoriteBean, and
     * an entry from the day before forms a second one listed after it.
     */
    private fun groupAndSort(): List<WebsiteFavoriteBean> {
        return this.websiteList!!
            .groupBy {
                // Uses the device's default zone, so the same instant can land on a different day
                // on devices set to different zones.
                it.createTime.atZone(ZoneId.systemDefault())
                    .toLocalDate()
                    .toString()
            }
            .toSortedMap(reverseOrder())
            .map {
                WebsiteFavoriteBean(it.key, it.value)
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        titleBar.setBackButton(R.drawable.ic_back_black) {
            finish()
        }
        // websiteList is still null at this point, so the title reads 0 until the first load
        // finishes.
        titleBar.setTitle("历史记录（${this.websiteList?.size ?: 0}）")
        titleBar.setRightImage(R.drawable.ic_more) {
            // The menu items are rebuilt on every tap of the icon.
            popup.adapter.setNewData(
                listOf(
                    MenuItem(R.mipmap.ic_edit, "编辑") {
                        if (!binding.refreshLayout.isRefreshing) {
                            setEditLayout(true)
                        }
                    },
                    MenuItem(R.mipmap.ic_delete, "清空历史记录") {
                        // Clears the table inside the lifecycle scope, then reloads so that both
                        // the list and the title count reflect the empty history.
                        lifecycleScope.launch {
                            AppDatabaseHolder.getDatabase().websiteHistoryDao.removeAll()
                            loadContentData()
                        }
                    }
                )
            )
            popup.showAsDropDown(
                titleBar.rightImage,
                0,
                -j4_2.a(5)
            )
        }

        titleBar.setBackgroundColor(R.color.seek_normal)
        binding.refreshLayout.setOnRefreshListener {
            loadContentData()
        }

        binding.rvList.layoutManager = LinearLayoutManager(activityThis)
        websiteHistoryAdapter = FavoriteAdapter(this, 1).apply {
            // Registered on the grouped adapter so that WebsiteAdapterObserver is told of each
            // data change.
            registerAdapterDataObserver(WebsiteAdapterObserver(this@WebsiteHistoryActivity, 1))
        }
        binding.rvList.adapter = websiteHistoryAdapter

        k4_2.setDebouncedClick(binding.tvDelete) {
            // An empty selection only shows a toast; no dialog opens.
            if (selectIds.isEmpty()) {
                ToastHelper.showToast("请选择网站")
                return@setDebouncedClick Unit
            }
            val dialog = DialogManager.showAlert(supportFragmentManager, false)
            dialog.setDialogTitle("删除网站")
            dialog.setMessage("确认删除已选中的${selectIds.size}个网站吗？")
            dialog.setConfirmButton("删除") {
                // toList copies the ids, so clearing selectIds on the next entry to edit mode
                // cannot change the ids already sent.
                requestRemove(selectIds.toList())
                setEditLayout(false)
            }
        }
    }

    private fun refreshSelect() {
        // Toggles the selection: when the selected count equals the row count, everything is
        // deselected; otherwise everything is selected. Example: with 3 of 5 rows selected, it
        // selects all, and the title then reads selectIds.size as the adapter left it.
        if (websiteAdapter?.dataList?.let { data -> selectIds.size == data.size } == true) {
            websiteAdapter?.selectAll(false)
            titleBar.setLeftText("全选")
            titleBar.setTitle("已选0个")
            return
        }
        websiteAdapter?.selectAll(true)
        titleBar.setLeftText("取消全选")
        titleBar.setTitle("已选${selectIds.size}个")
    }

    internal fun addWebsite(title: CharSequence, websiteGroupList: List<WebsiteGroupBean>) {
        val dialog = F6_2.a(supportFragmentManager, title, addWebsite, null, websiteGroupList)
        EditWebsiteDialog.resetCancel(dialog)
        dialog.setConfirmAction("确定") {
            val website = dialog.website
            // A null website from the dialog sends nothing.
            if (website != null) {
                requestCreateWebsite(website as WebsiteBean)
            }
        }
    }

    internal fun setEditLayout(editLayout: Boolean) {
        if (editLayout) {
            if (binding.refreshLayout.isRefreshing) return
            // Pull-to-refresh stays off for the whole of edit mode and is turned back on when edit
            // mode ends.
            binding.refreshLayout.isEnabled = false
            titleBar.setBackVisible(false)
            // Each entry into edit mode starts with an empty selection.
            selectIds.clear()
            titleBar.setSelectAllAction {
                refreshSelect()
            }
            titleBar.setBackVisible(false)
            titleBar.setTitle("已选0个")
            titleBar.setRightText("取消") {
                setEditLayout(false)
            }
            titleBar.setRightImageVisible(false)
            // Created once and then kept; it shares selectIds and is given action id 2.
            if (websiteAdapter == null) {
                websiteAdapter = WebsiteSelectionHandler(this, selectIds, 2)
            }
            binding.rvList.adapter = websiteAdapter
            // Edit mode shows the flat, ungrouped list, so websiteList must already be loaded.
            websiteAdapter?.setNewData(this.websiteList!!)
            val adapter = websiteAdapter
            // Forces a full redraw only when the mode actually changes.
            if (adapter != null && !adapter.isEditMode) {
                adapter.isEditMode = true
                adapter.notifyDataSetChanged()
            }
            binding.tvDelete.visibility = View.VISIBLE
        } else {
            binding.refreshLayout.isEnabled = true
            titleBar.leftText?.visibility = View.GONE
            titleBar.setBackVisible(true)
            titleBar.setTitle("历史记录（${this.websiteList?.size ?: 0}）")
            titleBar.setRightTextVisible(false)
            titleBar.setRightImageVisible(true)
            // Restores the grouped adapter and rebuilds the groups from the cached list, not from
            // the database.
            binding.rvList.adapter = websiteHistoryAdapter
            websiteHistoryAdapter.setNewData(groupAndSort())
            binding.tvDelete.visibility = View.GONE
        }
    }

    internal fun addWebsiteGroup() {
        // Opens an empty name field limited to 10 characters.
        val dialog = DialogManager.showEditContentDialog(
            activityThis.supportFragmentManager,
            "创建分组",
            "",
            maxLength = 10
        )
        dialog.setConfirmAction("创建") {
            val websiteGroup = WebsiteGroupBean().also {
                it.name = dialog.inputText
            }
            requestSaveGroup(websiteGroup)
        }
    }

    private fun requestUpdateWebsite(website: WebsiteBean) {
        showLoadingAlert("正在保存网站...")
        BookApi.updateWebsite(website).bindSubscribe {
            ToastHelper.showToast("保存成功")
        }
    }

    /**
     * Success only shows a toast; the local history is not reloaded.
     */
    private fun requestCreateWebsite(website: WebsiteBean) {
        showLoadingAlert("正在保存网站...")
        BookApi.createWebsite(website).bindSubscribe {
            ToastHelper.showToast("保存成功")
        }
    }

    private fun requestSaveGroup(group: WebsiteGroupBean) {
        showLoadingAlert("正在保存分组...")
        BookApi.createWebsiteGroup(group).bindSubscribe {
            ToastHelper.showToast("保存成功")
            // The newly created group is the only group offered in the follow-up add-website
            // dialog.
            addWebsite("添加网站", listOf(it))
        }
    }

    fun requestRemove(idList: List<String>) {
        showLoadingAlert("正在删除网站...")
        // Runs in lifecycleScope, so the removal is cancelled if the activity is destroyed.
        lifecycleScope.launch { RemoveWebsiteHistoryCoroutine(idList, this@WebsiteHistoryActivity)() }
    }

    companion object {
        /** The confirmed removal of the selected history rows, then edit mode ends. */
        fun confirmRemoveSelected(activity: WebsiteHistoryActivity) {
            // Follows the same steps as the delete dialog's confirm action: a copy of the ids is
            // sent before edit mode ends.
            activity.requestRemove(activity.selectIds.toList())
            activity.setEditLayout(false)
        }
    }
}
