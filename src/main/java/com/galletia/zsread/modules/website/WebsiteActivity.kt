/*
 * Shows the user's website bookmarks, which are stored on a server and sorted into groups: a grid
 * of groups sits on top, and below it a list of the sites in the selected group, with search, add,
 * edit and batch delete. refreshWebsiteGroup loads the groups into websiteGroupList and then,
 * through flatMap, loads the chosen group's sites into websiteList. Both lists feed the two
 * adapters. websiteGroup holds the current selection, and deletes and site-change events use its
 * id to reload sites. setEditLayout switches to an edit mode whose title bar offers select-all,
 * and the ids picked there collect in selectIds for batch deletion.
 */
package com.galletia.zsread.modules.website

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.menu2.MenuPopupWindow
import app.website.WebsiteAdapter
import com.google.android.gms.internal.mlkit_common.F6_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.R
import com.galletia.zsread.data.local.MenuItem
import com.galletia.zsread.data.website.WebsiteBean
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.databinding.ActivityWebsiteBinding
import com.galletia.zsread.event.bean.WebsiteChangeEvent
import com.galletia.zsread.event.bean.WebsiteGroupChangeEvent
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.browser.BrowserLauncher
import com.galletia.zsread.modules.browser.DownloadTaskActivity
import com.galletia.zsread.modules.dialog.BookWebsiteGroupManageDialog
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.dialog.EditWebsiteDialog
import com.galletia.zsread.modules.home.HomeNavigator
import com.galletia.zsread.server.internal.Page
import com.galletia.zsread.server.repo.BookApi
import com.galletia.zsread.utils.ToastHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlin.reflect.jvm.jvmName

class WebsiteActivity : BaseActivity<ActivityWebsiteBinding>() {

    companion object {}

    override val binding: ActivityWebsiteBinding by lazy {
        ActivityWebsiteBinding.inflate(layoutInflater)
    }

    private var websiteGroupAdapter: WebsiteGroupAdapter? = null
    /**
     * The currently selected group, null until a group load picks one; reloads read its id with
     * !!, so they rely on a prior group load having set it.
     */
    internal var websiteGroup: WebsiteGroupBean? = null

    internal var websiteAdapter: WebsiteAdapter? = null
    /**
     * The full, unfiltered site list of the current group; search filters this copy, each
     * successful load replaces it and a failed site load empties it.
     */
    private var websiteList: List<WebsiteBean> = listOf()
    var searchKey = ""
    /**
     * Holds only the server's groups; the trailing "添加" placeholder item is added separately each
     * time this list is handed to the adapter.
     */
    var websiteGroupList: MutableList<WebsiteGroupBean> = ArrayList()
    /**
     * Insertion-ordered ids of the sites ticked in edit mode; the same set is passed to
     * WebsiteSelectionHandler, and entering edit mode clears it.
     */
    internal val selectIds by lazy { linkedSetOf<String>() }
    /**
     * Created on the first tap of the more button and reused after that, with its items replaced
     * on each tap.
     */
    internal val popup by lazy {
        MenuPopupWindow(activityThis)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        titleBar.titleLayout?.isVisible = false
        titleBar.setBackgroundColor(R.color.seek_normal)
        with(binding) {
            k4_2.setDebouncedClick(ivBack) { finish() }

            // A non-empty key keeps the sites whose name or url contains it, compared
            // case-sensitively. For example, "news" keeps a site named "daily news". An empty key
            // reloads the group from the server instead, and the labelled return leaves the
            // listener before setNewData runs.
            etSearch.doAfterTextChanged { editable ->
                    val content = editable?.toString().orEmpty()
                    searchKey = content
                    icClearText.isVisible = content.isNotBlank()
                    websiteAdapter?.setNewData(
                        mutableListOf<WebsiteBean>().apply {
                        if (searchKey.isNotEmpty()) {
                            // Filters the full list of the current group loaded from the server.
                            websiteList.forEach { w ->
                                if (w.name.contains(searchKey) || w.url.contains(searchKey)) {
                                    add(w as WebsiteBean)
                                }
                            }
                        } else {
                            refreshWebsite(websiteGroup?.id ?: "0")
                            return@doAfterTextChanged
                        }
                    })
            }
            // Only the search, go and done IME actions or a hardware Enter key-down are handled;
            // returning false for anything else leaves the event to the default handling.
            etSearch.setOnEditorActionListener { _, actionId, event ->
                val isImeAction = actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_DONE
                val isEnterDown = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
                        && event.action == KeyEvent.ACTION_DOWN
                if (!isImeAction && !isEnterDown) {
                    return@setOnEditorActionListener false
                }
                var url = etSearch.text.toString().trim()
                if (url.isNotEmpty()) {
                    // 不是网址时用必应搜索输入内容，缺少协议头时补全为https
                    if (!url.startsWith("http://") && !url.startsWith("https://")
                        && (!url.contains('.') || url.contains(' '))
                    ) {
                        url = "https://www.bing.com/search?q=" + URLEncoder.encode(url, "UTF-8")
                    } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "https://" + url
                    }
                    BrowserLauncher.startBrowser(activityThis, url, "")
                }
                // The action is consumed even when the trimmed input is empty, in which case
                // nothing opens.
                return@setOnEditorActionListener true
            }

            k4_2.setDebouncedClick(icClearText) {
                etSearch.text?.clear()
            }
            k4_2.setDebouncedClick(ivMore) {
                val menuList = listOf(
                    MenuItem(R.drawable.ic_edit, "编辑") {
                        // The edit entry is ignored while a refresh is running; setEditLayout
                        // makes the same check.
                        if (!refreshLayout.isRefreshing) {
                            setEditLayout(true)
                        }
                    },
                    MenuItem(R.drawable.ic_group_manage, "分组管理") {
                        val dialog = BookWebsiteGroupManageDialog()
                        // Any exception from showing the dialog is printed and swallowed, so the
                        // popup tap never crashes the screen.
                        try {
                            dialog.show(activityThis.supportFragmentManager, "BookWebsiteGroupManagerDialog")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                )
                popup.adapter.setNewData(menuList)
                popup.showAsDropDown(it, 0, 0)
            }
            // Starts with three columns; updateGroupLayout switches to two when there is exactly
            // one group.
            rvGroup.layoutManager = GridLayoutManager(activityThis, 3)
            websiteGroupAdapter = WebsiteActivityOwner(this@WebsiteActivity)
            rvGroup.adapter = websiteGroupAdapter

            rvContent.layoutManager = LinearLayoutManager(activityThis, LinearLayoutManager.VERTICAL, false)
            websiteAdapter = WebsiteSelectionHandler(this@WebsiteActivity, selectIds, 1)
            rvContent.adapter = websiteAdapter

            refreshLayout.setOnRefreshListener {
                refreshWebsiteGroup()
            }

            k4_2.setDebouncedClick(llAddWebsite) {
                // With no groups, a site has nowhere to go, so the user is asked to create a group
                // first.
                if (websiteGroupList.isEmpty()) {
                    addWebsiteGroup()
                } else {
                    val dialog = F6_2.a(
                        supportFragmentManager, "添加网站", null, websiteGroup, websiteGroupList
                    )
                    EditWebsiteDialog.resetCancel(dialog)
                    // On confirm, the dialog's website is posted only when it is non-null, and
                    // edit mode is left at once.
                    dialog.setConfirmAction("确定") {
                        val website = dialog.website
                        if (website != null) {
                            requestCreateWebsite(website as WebsiteBean)
                            setEditLayout(false)
                        }
                    }
                }
            }
            k4_2.setDebouncedClick(btnMyFavorite) {
                // The floating menu is hidden before navigating, so it is closed when the user
                // comes back.
                llMenu.isVisible = false
                activityThis.startActivity(Intent(activityThis, MyFavoriteActivity::class.java))
            }
            k4_2.setDebouncedClick(btnHistory) {
                llMenu.isVisible = false
                activityThis.startActivity(Intent(activityThis, WebsiteHistoryActivity::class.java))
            }
            k4_2.setDebouncedClick(ivMenu) {
                llMenu.visibility = if (llMenu.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            k4_2.setDebouncedClick(ivHome) {
                HomeNavigator.start(activityThis)
            }
            k4_2.setDebouncedClick(ivDownload) {
                activityThis.startActivity(Intent(activityThis, DownloadTaskActivity::class.java))
            }

            // Selected ids are copied with toList before the request, and edit mode closes right
            // away without waiting for the server to answer.
            k4_2.setDebouncedClick(tvDelete) {
                if (selectIds.isEmpty()) {
                    ToastHelper.showToast("请选择网站")
                    return@setDebouncedClick Unit
                }
                DialogManager.showAlert(supportFragmentManager, false)
                    .apply {
                        setDialogTitle("删除网站")
                        setMessage("确认删除已选中的" + selectIds.size + "个网站吗？")
                        setConfirmButton("删除") {
                            requestDeleteWebsiteList(selectIds.toList())
                            setEditLayout(false)
                        }
                    }
            }
        }
    }

    /**
     * Prompts for a group name of at most 10 characters and posts it as a new group.
     */
    fun addWebsiteGroup() {
        DialogManager
            .showEditContentDialog(activityThis.supportFragmentManager, "创建分组", "", maxLength = 10)
            .apply {
                setConfirmAction("创建") {
                    val w = WebsiteGroupBean()
                    w.name = inputText
                    requestCreateWebsiteGroup(w)
                }
            }
    }

    /**
     * On success, the sites of the current group are reloaded, so the deleted entry disappears
     * from the list.
     */
    fun requestDeleteWebsite(id: String) {
        showLoadingAlert("正在删除网站...")
        BookApi.deleteWebsite(id).bindToastSub("删除成功") {
            refreshWebsite(websiteGroup!!.id)
        }
    }

    private fun requestDeleteWebsiteList(idList: List<String>) {
        showLoadingAlert("正在删除网站...")
        BookApi.deleteWebsiteList(idList).bindToastSub("删除成功") {
            refreshWebsite(websiteGroup!!.id)
        }
    }

    /**
     * After saving, the view switches to the site's group, which may be a different one; if that
     * groupId matches no loaded group, no reload happens.
     */
    fun requestUpdateWebsite(websiteBean: WebsiteBean) {
        showLoadingAlert("正在保存网站...")
        BookApi.updateWebsite(websiteBean).bindSubscribe {
            ToastHelper.showToast("保存成功")
            val g = websiteGroupList.firstOrNull { it.id == websiteBean.groupId }
            g?.let {
                targetWebsiteGroup(it)
            }

        }
    }

    private fun requestUpdateWebsiteGroup(group: WebsiteGroupBean) {
        showLoadingAlert("正在保存分组...")
        BookApi.updateWebsiteGroup(group).bindSubscribe {
            ToastHelper.showToast("保存成功")
            group.id = it.id
            val index = websiteGroupList.indexOfFirst { it.id == group.id }
            if (index != -1) {
                websiteGroupList[index] = group
                websiteGroupAdapter?.notifyItemChanged(index)
            } else {
                websiteGroupList.add(group)
                websiteGroupAdapter?.setNewData(mutableListOf<WebsiteGroupBean>().apply {
                    addAll(websiteGroupList)
                    add(WebsiteGroupBean("添加", true))
                })
            }
        }
    }

    /**
     * Takes the id the server assigned, appends the group and refreshes the grid. The new size
     * drives the layout: for example, going from 0 to 1 group shows the grid with two columns.
     */
    private fun requestCreateWebsiteGroup(group: WebsiteGroupBean) {
        showLoadingAlert("正在添加分组...")
        BookApi.createWebsiteGroup(group).bindSubscribe {
            ToastHelper.showToast("添加成功")
            group.id = it.id
            websiteGroupList.add(group)
            updateGroupLayout(websiteGroupList.size)
            websiteGroupAdapter?.setNewData(mutableListOf<WebsiteGroupBean>().apply {
                addAll(websiteGroupList)
                add(WebsiteGroupBean("添加", true))
            })
        }
    }

    /**
     * On success, the view jumps to the group the new site belongs to, which also reloads that
     * group's sites.
     */
    private fun requestCreateWebsite(websiteBean: WebsiteBean) {
        showLoadingAlert("正在添加网站...")
        BookApi.createWebsite(websiteBean).bindSubscribe {
            ToastHelper.showToast("添加成功")
            val g = websiteGroupList.firstOrNull { it.id == websiteBean.groupId }
            g?.let {
                targetWebsiteGroup(it)
            }
        }
    }

    /**
     * A group-change event reloads the groups and passes along whether to reload the sites too; a
     * site-change event reloads only the sites of the current group.
     */
    override fun onDataObserve() {
        super.onDataObserve()
        LiveEventBus.get<WebsiteGroupChangeEvent>(WebsiteGroupChangeEvent::class.jvmName)
            .observe(this) {
                refreshWebsiteGroup(it.isRefreshWebsiteList)
            }
        LiveEventBus.get<WebsiteChangeEvent>(WebsiteChangeEvent::class.jvmName)
            .observe(this) {
                refreshWebsite(websiteGroup!!.id)
            }
    }

    /**
     * Selection flags and a full redraw happen only when the id actually changes, but the group's
     * sites are reloaded in every case.
     */
    fun targetWebsiteGroup(group: WebsiteGroupBean) {
        if (websiteGroup?.id != group.id) {
            websiteGroup = group
            websiteGroupAdapter?.dataList!!.forEach { b ->
                b.selected = (b.id == websiteGroup?.id)
            }
            websiteGroupAdapter?.notifyDataSetChanged()
        }
        refreshWebsite(websiteGroup!!.id)
    }

    override fun loadContentData() {
        refreshDate()
    }

    /**
     * Starts only the refresh animation, and only when one is not already running, before loading
     * the groups.
     */
    private fun refreshDate(needTarget: Boolean = true) {
        if (!binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.autoRefreshAnimationOnly()
        }
        refreshWebsiteGroup(needTarget)
    }

    /**
     * Toggles selection. If the number of ids equals the number of listed sites, for example 5 of
     * 5, everything is cleared; otherwise, for example at 3 of 5, all are selected. The title then
     * reads the size of the shared set after the adapter has filled it.
     */
    private fun refreshSelect() {
        if (websiteAdapter?.dataList?.size == selectIds.size) {
            websiteAdapter?.selectAll(false)
            titleBar.setLeftText("全选")
            titleBar.setTitle("已选0个")
        } else {
            websiteAdapter?.selectAll(true)
            titleBar.setLeftText("取消全选")
            titleBar.setTitle("已选" + selectIds.size + "个")
        }
    }

    /**
     * The result is delayed by one second and delivered on the main thread. A failure clears both
     * websiteList and the adapter, so no stale sites remain.
     */
    private fun refreshWebsite(groupId: String) {
        if (!binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.autoRefreshAnimationOnly()
        }
        val observable = BookApi.pageWebsite(groupId).delay(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        observable.bindSubscribe(doFail = {
            binding.refreshLayout.finishRefresh()
            websiteList = listOf()
            websiteAdapter?.setNewData(listOf())
        }) {
            binding.refreshLayout.finishRefresh()
            websiteList = it.list.orEmpty()
            websiteAdapter?.setNewData(it.list)
        }
    }

    /**
     * Because observeOn comes before flatMap, the view updates inside the flatMap run on the main
     * thread.
     */
    private fun refreshWebsiteGroup(needTarget: Boolean = true) {
        val observable = BookApi.pageWebsiteGroup().observeOn(AndroidSchedulers.mainThread())
        val flat = observable.flatMap {
            showContent()
            websiteGroupList = ArrayList(it.list)
            // With no groups, an empty Page is emitted so that the subscriber clears the site
            // list.
            if (websiteGroupList.isEmpty()) {
                updateGroupLayout(0)
                websiteGroupAdapter?.setNewData(mutableListOf())
                binding.refreshLayout.finishRefresh()
                return@flatMap Observable.just(Page<WebsiteBean>())
            }
            updateGroupLayout(websiteGroupList.size)
            // The previous selection is looked up by id in the freshly loaded list, so the
            // selected flag lands on the new object. If that id is gone, the first group is chosen
            // and a site load is forced.
            val group = websiteGroupList.firstOrNull { it.id == websiteGroup?.id }

            var groupChanged = false
            if (group != null) {
                group.selected = true
                websiteGroup = group
            } else {
                websiteGroupList[0].selected = true
                websiteGroup = websiteGroupList[0]
                groupChanged = true
            }
            websiteGroupAdapter?.setNewData(mutableListOf<WebsiteGroupBean>().apply {
                addAll(websiteGroupList)
                add(WebsiteGroupBean("添加", true))
            })
            if (groupChanged || needTarget) {
                return@flatMap BookApi.pageWebsite(websiteGroup!!.id)
            }
            // No site load is needed here, and empty() emits no item, so the success block never
            // runs; the refresh indicator has to be finished on this path.
            binding.refreshLayout.finishRefresh()
            return@flatMap Observable.empty<Page<WebsiteBean>>()
        }
        flat.bindSubscribe(doFail = {
            binding.refreshLayout.finishRefresh()
        }) {
            binding.refreshLayout.finishRefresh()
            websiteList = it.list.orEmpty()
            websiteAdapter?.setNewData(it.list)
        }

    }

    /**
     * Edit mode cannot start during a refresh. It disables pull-to-refresh, hides the normal
     * controls and clears selectIds. The adapter is redrawn only when its edit flag actually
     * changes, in either direction.
     */
    internal fun setEditLayout(isEditor: Boolean) {
        with(binding) {
            if (isEditor) {
                if (refreshLayout.isRefreshing) {
                    return
                }
                refreshLayout.isEnabled = false
                llActionBar.isVisible = false
                tvHint.isVisible = false
                rvGroup.isVisible = false
                llAddWebsite.isVisible = false
                llMenu.isVisible = false
                llBottom.isVisible = false
                tvDelete.isVisible = true

                titleBar.titleLayout?.isVisible = true
                titleBar.setBackVisible(false)
                selectIds.clear()
                titleBar.setSelectAllAction {
                    refreshSelect()
                }
                titleBar.setTitle("已选0个")
                titleBar.setRightText("取消") {
                    setEditLayout(false)
                }
                if (websiteAdapter?.isEditMode == false) {
                    websiteAdapter?.isEditMode = true
                    websiteAdapter?.notifyDataSetChanged()
                }
            } else {
                refreshLayout.isEnabled = true
                llActionBar.isVisible = true
                tvHint.isVisible = true
                rvGroup.isVisible = true
                llAddWebsite.isVisible = true
                // The floating menu stays hidden when leaving edit mode as well; selectIds is not
                // cleared on this path.
                llMenu.isVisible = false
                llBottom.isVisible = true
                tvDelete.isVisible = false

                titleBar.titleLayout?.isVisible = false
                if (websiteAdapter?.isEditMode == true) {
                    websiteAdapter?.isEditMode = false
                    websiteAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Size 0 hides the group grid and changes the add label. Size 1 uses two columns, so the one
     * group and the "添加" placeholder fill a row; any larger size uses three.
     */
    private fun updateGroupLayout(size: Int) {
        val groupHasNull = size > 0
        binding.rvGroup.isVisible = groupHasNull
        // 只有一个分组时每行显示2个，否则显示3个
        val spanCount = if(size == 1) 2 else 3
        val manager = binding.rvGroup.layoutManager as GridLayoutManager
        if (manager.spanCount != spanCount) {
            manager.spanCount = spanCount
        }
        if (groupHasNull) {
            binding.tvAddWebsite.text = "添加网站"
        } else {
            binding.tvAddWebsite.text = "创建分组后添加网站"
        }

    }

    /**
     * Any touch-down outside the menu panel and outside its button closes the menu, and the touch
     * is still dispatched normally. The button is excluded because otherwise the down event would
     * hide the menu and the click toggle would reopen it, leaving the button unable to close it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!isTouchInsideView(ev, binding.llMenuContent) && !isTouchInsideView(ev, binding.ivMenu)) {
                    binding.llMenu.isVisible = false
                }
            }

        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Compares raw screen coordinates with the view's on-screen position, including the edges. For
     * example, a view at (100, 200) that is 50×40 contains a touch at (150, 240).
     */
    private fun isTouchInsideView(event: MotionEvent, view: View): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val touchX = event.rawX
        val touchY = event.rawY
        val viewX = location[0]
        val viewY = location[1]
        // 判断触摸位置是否在view的矩形区域内
        if (touchX >= viewX && touchX <= viewX + view.width && touchY >= viewY && touchY <= viewY + view.height) {
            return true
        }
        return false
    }


}
