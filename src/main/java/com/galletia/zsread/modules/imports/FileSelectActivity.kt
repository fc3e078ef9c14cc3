/*
 * Lets the user pick local files to import through a pager of tabs, a search box, a hide-imported
 * switch, a sort list and a mode popup. All of these change one shared ImportQueryEvent, which is
 * reposted on LiveEventBus under the event class's jvmName after each change so that listeners
 * re-query. On creation, the selected mode is restored from an index stored in
 * FileNameFilterRegistry.lazyDefaults. loadContentData refreshes ImportStateCache and then posts
 * the query. onPause saves the chosen sort name and the mode index so the next visit starts from
 * them.
 */
package com.galletia.zsread.modules.imports

import android.widget.CompoundButton
import bookimport.adapter.ImportsSortAdapter
import androidx.fragment.app.FragmentPagerAdapter
import com.galletia.zsread.modules.dialog.DialogManager
import sort.SortMode
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.file.ImportQueryEvent
import com.galletia.zsread.databinding.ActivityBookImportsBinding
import com.galletia.zsread.databinding.DialogImportsBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.book.fragment.MultiTypeSettingsAdapter
import com.galletia.zsread.modules.dialog.AlertDialog
import com.galletia.zsread.modules.imports.helper.ImportLazyHolder
import com.galletia.zsread.modules.imports.helper.ImportStateCache
import app.filter.FileNameFilterRegistry
import kotlin.reflect.jvm.jvmName
import kotlinx.coroutines.Job

/**
 * 本地书籍选择
 */
class FileSelectActivity : BaseActivity<ActivityBookImportsBinding>() {

    /**
     * Inflated once on first access, so every read of binding returns the same instance.
     */
    private val viewBinding by lazy { ActivityBookImportsBinding.inflate(layoutInflater) }

    override val binding: ActivityBookImportsBinding
        get() = viewBinding

    companion object {
        /** The hide-imported switch (app.click.CheckedChangeListener's last kind): stored and posted like the screen's own listener. */
        fun onOptionCheckedChanged(activity: FileSelectActivity, binding: ActivityBookImportsBinding, button: CompoundButton, checked: Boolean) {
            // This writes into the activity's own queryEvent, so the post carries the same object
            // that the screen posts.
            activity.queryEvent.hideImported = checked
            SPSaveUId.hideImportedFiles = checked
            LiveEventBus.get<ImportQueryEvent>(ImportQueryEvent::class.jvmName).post(activity.queryEvent)
        }
    }

    var refreshJob: Job? = null

    private var sortAdapter: ImportsSortAdapter? = null


    /**
     * Kept as a single instance that is changed in place and posted again, so each post delivers
     * this same object with its current fields.
     */
    val queryEvent by lazy { ImportQueryEvent() }

    /**
     * Kept so that opening the mode popup again can dismiss the previous one first.
     */
    var popupWindow: PopupWindow? = null

    @SuppressLint("SetTextI18n")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The key includes FileNameFilterRegistry.revision, and a missing key gives index 0. If a
        // saved index is past the end of the list (say 4 with only three modes), the lookup throws
        // and the catch falls back to the first mode.
        queryEvent.selectMode = try {
            FileNameFilterRegistry.modes.get()[FileNameFilterRegistry.lazyDefaults.value.getInt("last_file_" + FileNameFilterRegistry.revision, 0)]
        } catch (e: Throwable) {
            FileNameFilterRegistry.modes.get()[0]
        }

        binding.run {

            //适配沉浸式
            spacePosition.layoutParams =
                spacePosition.layoutParams.apply { height = BarUtils.getStatusBarHeight() }

            tvTitleName.text = queryEvent.selectMode.name


            k4_2.setDebouncedClick(llTitleName) {
                showImportsDialog()
            }


            // With this behaviour only the visible page reaches RESUMED, and the other pages stop
            // at STARTED.
            vpContent.adapter = FileSelectPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)

            tabContent.setupWithViewPager(vpContent)

            k4_2.setDebouncedClick(ivTitleBack) {
                // When the search row is open, back closes it first, and a later back press leaves
                // the screen.
                if (llInputLayout.visibility == View.VISIBLE) {
                    showInputLayout(false)
                } else {
                    onBackPressed()
                }
            }

            k4_2.setDebouncedClick(ivTitleSearch) {
                showInputLayout(true)
            }


            // Hidden at start because the field is empty; after that, the text watcher shows or
            // hides it.
            ivContentClear.isVisible = false
            k4_2.setDebouncedClick(ivContentClear) {
                // Clearing the text fires doAfterTextChanged, which resets the keyword and posts,
                // so this handler does not post on its own.
                etContent.setText("")
                KeyboardUtils.hideSoftInput(etContent)
            }

            // Every edit posts without a delay: typing "abc" posts three times, with keywords "a",
            // "ab" and "abc".
            etContent.doAfterTextChanged {
                ivContentClear.isVisible = !it.isNullOrEmpty()
                queryEvent.keyword = it.toString()
                LiveEventBus.get<ImportQueryEvent>(ImportQueryEvent::class.jvmName).post(queryEvent)
            }

            // The switch is set before its listener is attached, so restoring the state does not
            // save it again or post.
            switchHideImported.isChecked = queryEvent.hideImported
            switchHideImported.setOnCheckedChangeListener { _, _ ->
                queryEvent.hideImported = switchHideImported.isChecked
                SPSaveUId.hideImportedFiles = switchHideImported.isChecked
                LiveEventBus.get<ImportQueryEvent>(ImportQueryEvent::class.jvmName).post(queryEvent)
            }


            // Tapping the sort overlay hides it, and the filter icon toggles it.
            k4_2.setDebouncedClick(flContentSort) { flContentSort.isVisible = false }

            k4_2.setDebouncedClick(ivTitleFilter) {
                flContentSort.isVisible = !flContentSort.isVisible
            }

            rvImportsSorts.layoutManager = LinearLayoutManager(activityThis)
            sortAdapter = FileSelectViewHolder(this, this@FileSelectActivity)
            // Starts from the query's sort; onPause later saves whatever selectedSort holds.
            sortAdapter!!.selectedSort = queryEvent.selectSort
            sortAdapter!!.notifyDataSetChanged()

            sortAdapter?.setNewData(ImportLazyHolder.listLazy.value as List<SortMode>)

            rvImportsSorts.adapter = sortAdapter!!


            // The flag is cleared before the 500 ms delay, so the hint is shown once, even if the
            // screen closes before the dialog appears.
            if (SPSaveUId.isShowImportFolderAlert) {
                SPSaveUId.isShowImportFolderAlert = false
                timeDelay(500) {
                    DialogManager.showAlert(supportFragmentManager, false).apply {
                        setMessage("\u3010\u957f\u6309\u6587\u4ef6\u5939\u3011\u53ef\u6309\u7167\u6587\u4ef6\u5939\u5206\u7ec4\u5bfc\u5165\u4e66\u7c4d ")
                        setCancelButton("", null)
                        setConfirmButton("\u77e5\u9053\u4e86") {}
                    }
                }
            }
        }
    }


    /**
     * Posts the current query from the callback given to refreshImportCache, so listeners filter
     * again against the refreshed import state.
     */
    override fun loadContentData() {
        super.loadContentData()
        ImportStateCache.refreshImportCache {
            LiveEventBus.get<ImportQueryEvent>(ImportQueryEvent::class.jvmName).post(queryEvent)
        }
    }


    @SuppressLint("RestrictedApi")
    private fun showImportsDialog() = DialogImportsBinding.inflate(layoutInflater).run {
        rvImportsModes.layoutManager = LinearLayoutManager(activityThis)
        rvImportsModes.adapter = MultiTypeSettingsAdapter(this@FileSelectActivity).apply {
            setNewData(FileNameFilterRegistry.modes.get())
            parameter = queryEvent.selectMode
            notifyDataSetChanged()
        }
        // Dismissed first so that two popups never stack; that dismissal also runs its listener
        // and resets the alpha before the new dim is applied.
        popupWindow?.dismiss()
        popupWindow =
            PopupWindow(root, j4_2.a(130), ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                isFocusable = true
                isOutsideTouchable = true
                showAsDropDown(binding.llTitleName, j4_2.a(5 as Number), 0, Gravity.BOTTOM)
                // Restores full opacity whenever the popup closes, including by an outside tap,
                // undoing the 0.75 set below.
                setOnDismissListener { setWindowAlpha(1.0f) }
            }
        setWindowAlpha(0.75f)
    }

    @SuppressLint("SetTextI18n")
    private fun showInputLayout(isShow: Boolean) = binding.run {
        ivTitleFilter.isVisible = !isShow
        ivTitleSearch.isVisible = !isShow
        llTitleName.isVisible = !isShow
        llInputLayout.isVisible = isShow
        // Closing the search clears the keyword and posts, so the lists go back to unfiltered
        // results.
        if (!isShow) {
            queryEvent.keyword = ""
            etContent.setText("")
            KeyboardUtils.hideSoftInput(etContent)
            LiveEventBus.get<ImportQueryEvent>(ImportQueryEvent::class.jvmName).post(queryEvent)
        }
    }

    private fun setWindowAlpha(alpha: Float) {
        // lp.alpha sets the opacity of the whole activity window; assigning attributes back is
        // what applies the change.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val lp = window.attributes
        lp.alpha = alpha
        window.attributes = lp
    }

    override fun onPause() {
        super.onPause()
        //记录最后一次排序
       sortAdapter?.selectedSort?.let {
           // Keyed by userId, so each user keeps their own last sort.
           ImportLazyHolder.pageLazy.value.put(SPUser.userId + "_sort_name", it.sortName)
       }

        // indexOf returns -1 when the mode is not in the list, and then the earlier saved index is
        // left unchanged.
        val index = FileNameFilterRegistry.modes.get().indexOf(queryEvent.selectMode)
        if (index >= 0) {
            FileNameFilterRegistry.lazyDefaults.value.put("last_file_${FileNameFilterRegistry.revision}",index)
        }
    }
}
