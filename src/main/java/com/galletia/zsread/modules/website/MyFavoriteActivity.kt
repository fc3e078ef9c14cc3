/*
 * Shows the user's favourite websites grouped by creation day, and lets them switch into a
 * multi-select edit mode to delete sites. Data comes from BookApi into websiteList, which
 * groupAndSort turns into day groups for myFavoriteAdapter; edit mode swaps the RecyclerView to
 * websiteAdapter, which shares selectIds with the activity. Deletes, updates, creates and group
 * creation each show a loading alert before their BookApi call, and deletes reload the list on
 * success. setEditLayout(true) does nothing until websiteList has loaded at least once, and every
 * later groupAndSort call relies on that.
 */
package com.galletia.zsread.modules.website

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.internal.mlkit_common.F6_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.data.website.WebsiteBean
import com.galletia.zsread.data.website.WebsiteFavoriteBean
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.databinding.ActivityMyFavoriteBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.dialog.EditWebsiteDialog
import com.galletia.zsread.server.repo.BookApi
import com.galletia.zsread.utils.ToastHelper
import favorites.FavoriteAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import app.menu2.MenuPopupWindow
import app.res.ColorResources
import app.res.DrawableIds
import app.website.WebsiteAdapter

class MyFavoriteActivity : BaseActivity<ActivityMyFavoriteBinding>() {
    override val binding: ActivityMyFavoriteBinding by lazy { ActivityMyFavoriteBinding.inflate(layoutInflater) }
    val popup: MenuPopupWindow by lazy { MenuPopupWindow(activityThis) }
    /**
     * Insertion-ordered ids of the sites ticked in edit mode; the same set is handed to
     * WebsiteSelectionHandler, cleared on each entry to edit mode, and copied to a list when a
     * delete is sent.
     */
    val selectIds: LinkedHashSet<String> by lazy { LinkedHashSet() }

    private var delayEmptyDis: Disposable? = null

    /**
     * 网站列表
     */
    private var websiteList: List<WebsiteBean>? = null

    /**
     * 用于创建网站，临时缓存
     */
    var addWebsite: WebsiteBean? = null

    /**
     * 我的收藏列表
     */
    lateinit var myFavoriteAdapter: FavoriteAdapter

    var websiteAdapter: WebsiteAdapter? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        titleBar.setBackButton(DrawableIds.ic_back_black) { finish() }
        // Before the first load websiteList is null, so the title shows a count of 0.
        titleBar.setTitle("我的收藏（${websiteList?.size ?: 0}）")
        titleBar.setRightText("编辑") { setEditLayout(true) }
        titleBar.setBackgroundColor(ColorResources.seek_normal)

        //设置刷新
        binding.refreshLayout.setOnRefreshListener { loadContentData() }

        //布局设置
        binding.rvList.run {
            layoutManager = LinearLayoutManager(activityThis)
            myFavoriteAdapter = FavoriteAdapter(this@MyFavoriteActivity, 0)
            myFavoriteAdapter.registerAdapterDataObserver(WebsiteAdapterObserver(this@MyFavoriteActivity, 0))
            adapter = myFavoriteAdapter
        }

        // An empty selection only shows a toast; otherwise the confirm dialog sends the delete and
        // then leaves edit mode.
        k4_2.setDebouncedClick(binding.tvDelete) {
            if (selectIds.isEmpty()) {
                ToastHelper.showToast("请选择网站")
                return@setDebouncedClick Unit
            }
            DialogManager.showAlert(supportFragmentManager, false).run {
                setDialogTitle("删除网站")
                setMessage("确认删除已选中的${selectIds.size}个网站吗？")
                setConfirmButton("删除") {
                    requestDeleteWebsiteList(selectIds.toList())
                    setEditLayout(false)
                }
            }
        }
    }

    private fun refreshSelect() {
        // Acts as a toggle: if every row is already selected it clears them all, otherwise it
        // selects all. With 5 rows and 2 ticked, the sizes differ, so selectAll(true) runs.
        if (websiteAdapter?.dataList?.size == selectIds.size) {
            websiteAdapter?.selectAll(false)
            titleBar.setLeftText("全选")
            titleBar.setTitle("已选0个")
            return
        }
        websiteAdapter?.selectAll(true)
        titleBar.setLeftText("取消全选")
        // The count is read after selectAll runs, so it reflects any change selectAll makes to the
        // shared set.
        titleBar.setTitle("已选${selectIds.size}个")
    }

    fun setEditLayout(editStatus: Boolean) {
        if (editStatus) {
            // Refuses edit mode during a pull-to-refresh or before any list has loaded, which is
            // what keeps the later websiteList!! calls from failing.
            if (binding.refreshLayout.isRefreshing || websiteList == null) return
            binding.refreshLayout.setEnabled(false)
            titleBar.setBackVisible(false)
            selectIds.clear()
            titleBar.setSelectAllAction { refreshSelect() }
            titleBar.setTitle("已选0个")
            titleBar.setRightText("取消") { setEditLayout(false) }
            // The selection adapter is built once and reused on later entries.
            if (websiteAdapter == null) {
                websiteAdapter = WebsiteSelectionHandler(this, selectIds, 0)
            }
            binding.rvList.adapter = websiteAdapter
            // Edit mode is entered only after websiteList has loaded at least once.
            websiteAdapter?.setNewData(websiteList!!)
            // notifyDataSetChanged runs only when the flag actually flips, so re-entering edit
            // mode skips a second full redraw.
            websiteAdapter?.run {
                if (!isEditMode) {
                    isEditMode = true
                    notifyDataSetChanged()
                }
            }
            binding.tvDelete.visibility = View.VISIBLE
        } else {
            binding.refreshLayout.setEnabled(true)
            titleBar.leftText?.visibility = View.GONE
            titleBar.setBackVisible(true)
            titleBar.setTitle("我的收藏（${websiteList?.size ?: 0}）")
            titleBar.setRightText("编辑") { setEditLayout(true) }
            // Leaving edit mode rebuilds the grouped view from the current websiteList, not from
            // what the selection adapter showed.
            binding.rvList.adapter = myFavoriteAdapter
            myFavoriteAdapter.setNewData(groupAndSort())
            binding.tvDelete.visibility = View.GONE
        }
    }

    override fun loadContentData() {
        delayEmptyDis?.dispose()
        // The full loading view appears only for a first, empty load; a pull-to-refresh keeps its
        // own spinner.
        if (myFavoriteAdapter.isEmpty() && !binding.refreshLayout.isRefreshing) {
            showLoading()
        }
        refreshWebsite()
    }

    /**
     * 获取我的收藏列表，并进行分类排序
     */
    private fun refreshWebsite() {
        // Results are held back one second before reaching the main thread. On failure the list is
        // cleared; on success the list, title count and grouped data are all replaced.
        BookApi.pageWebsite(WebsiteGroupBean.MY_FAVORITE.id)
            .delay(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .bindSubscribe(doFail = {
                binding.refreshLayout.finishRefresh()
                myFavoriteAdapter.setNewData(emptyList())
            }) { page ->
                binding.refreshLayout.finishRefresh()
                websiteList = page.list
                titleBar.setTitle("我的收藏（${websiteList?.size ?: 0}）")
                myFavoriteAdapter.setNewData(groupAndSort())
            }
    }

    /**
     * 按日期分组，并按日期排序
     */
    private fun groupAndSort(): List<WebsiteFavoriteBean> {
        val timeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val listMap = websiteList!!
            .groupBy {
                // createTime is treated as epoch milliseconds and converted in the device's zone.
                // Every time on the same local day maps to the same "yyyy-MM-dd" key.
                val dateTime = Instant.ofEpochMilli((it.createTime).toLong())
                    .atZone(ZoneId.systemDefault()).toLocalDate()
                val simpleDate = dateTime.format(dateFormatter)
                simpleDate
            }.toSortedMap(compareBy<String> {
                val dateTime = LocalDate.parse(it, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                dateTime
            }.reversed())
        val favoriteList = listMap.entries.map {
            val key = it.key
            val value = it.value
            WebsiteFavoriteBean(key, value)
        }
        return favoriteList
    }

    /**
     * 删除选中网站列表
     */
    private fun requestDeleteWebsiteList(idList: List<String>) {
        showLoadingAlert("正在删除网站...")
        // The list is reloaded only after the delete succeeds, so the removed rows disappear at
        // that point.
        BookApi.deleteWebsiteList(idList).bindToastSub("删除成功") {
            refreshWebsite()
        }
    }

    /**
     * 删除单个网站
     */
    fun requestDeleteWebsite(id: String) {
        showLoadingAlert("正在删除网站...")
        BookApi.deleteWebsite(id).bindToastSub("删除成功") { refreshWebsite() }
    }

    /**
     * 修改网站
     */
    fun requestUpdateWebsite(website: WebsiteBean) {
        showLoadingAlert("正在保存网站...")
        // A successful update only shows a toast and does not reload the list.
        BookApi.updateWebsite(website).bindSubscribe {
            ToastHelper.showToast("保存成功")
        }
    }

    /**
     * 添加网站
     */
    private fun requestCreateWebsite(website: WebsiteBean) {
        showLoadingAlert("正在保存网站...")
        BookApi.createWebsite(website).bindSubscribe {
            ToastHelper.showToast("保存成功")
        }
    }

    /**
     * 添加网站分组之后，去设置网站分组
     */
    private fun requestSaveGroup(group: WebsiteGroupBean) {
        showLoadingAlert("正在保存分组...")
        BookApi.createWebsiteGroup(group).bindSubscribe {
            ToastHelper.showToast("保存成功")
            // The id returned by the server is copied onto the group before it is offered as the
            // only choice in the add-site dialog.
            group.setId(it.id)
            addWebsite("添加网站", listOf(group))
        }
    }

    fun addWebsiteGroup(){
        // The group name is read from the dialog's subtitle when confirm is pressed, limited to 10
        // characters.
        DialogManager.showEditContentDialog(activityThis.supportFragmentManager, "创建分组", "", maxLength = 10)
            .run {
                setConfirmAction("创建") {
                    val group = WebsiteGroupBean()
                    group.setName(subtitle)
                    requestSaveGroup(group)
                }
            }
    }

    fun addWebsite(title:CharSequence,websiteGroupList: List<WebsiteGroupBean>?) {
            // Passes the cached addWebsite, which may be null.
            F6_2.a(supportFragmentManager, title, addWebsite, null, websiteGroupList)
            .run {
                EditWebsiteDialog.resetCancel(this)
                // Nothing is created when the dialog's website is null.
                setConfirmAction("确定") { website?.let { requestCreateWebsite(it as WebsiteBean) } }
            }
    }

    companion object {
        /** The confirmed delete of the selected sites, then edit mode ends. */
        fun onConfirmDelete(activity: MyFavoriteActivity) {
            // The ids are copied before leaving edit mode, so the request keeps this selection
            // even if the set changes later.
            activity.requestDeleteWebsiteList(activity.selectIds.toList())
            activity.setEditLayout(false)
        }
    }
}
