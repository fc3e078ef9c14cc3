/*
 * Searches the current book with a keyword through searchHighlights and shows the results in a
 * list. A text watcher keeps keyword in step with the edit field, but a search starts only on the
 * editor action, on a clear, or when a keyword arrives in the intent. loadContentData cancels any
 * earlier job and launches a new one on the IO dispatcher with ReadPositionManager.bookData; an
 * empty keyword empties the adapter instead. Colors come from ThemeColorManager, and
 * refreshThemeColor ends by reapplying the system bar colors.
 */
package com.galletia.zsread.modules.book

import android.view.View
import com.galletia.zsread.modules.theme.styleText
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.l0_2
import com.galletia.zsread.databinding.ActivitySearchNotebookBinding
import com.galletia.zsread.modules.book.adapter.BookNotebookAdapter
import com.galletia.zsread.modules.book.config.OnThemeUpdater
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.theme.ThemeColorManager
import com.galletia.zsread.modules.theme.ThemeResolver
import app.res.DrawableIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchNotebookActivity : ReadDerivedActivity<ActivitySearchNotebookBinding>(),
    OnThemeUpdater {

    // region 属性
    override val binding: ActivitySearchNotebookBinding by lazy { ActivitySearchNotebookBinding.inflate(layoutInflater) }

    /** Job 引用，用于取消重复的内容加载 */
    private var loadContentJob: Job? = null
    /**
     * Stays null until onActivityCreated assigns it, so loadContentData reaches it through safe
     * calls.
     */
    var notebookAdapter: BookNotebookAdapter? = null //搜索笔记列表的adapter
    /** 是否动态主题切换 */
    override fun supportThemeSwitch(): Boolean = false
    /**
     * Both bars return the same page background color that refreshThemeColor paints on the root
     * view.
     */
    override fun getNavBarColorCurrent(): Int = ThemeColorManager.pageBackColor
    override fun getStaBarColorCurrent(): Int = ThemeColorManager.pageBackColor
    // endregion
    //获取关键词
    var keyword = ""
    //搜索的内容
    val searchContents = HashMap<String, CharSequence>()


    /**
     * Reads keyword rather than the edit field. The clear paths call setText first, which runs the
     * watcher and leaves keyword empty.
     */
    override fun loadContentData() {
        super.loadContentData()
        // Cancelling here stops a pending search from filling the list after a clear.
        if(keyword.isEmpty()){
            loadContentJob?.cancel()
            notebookAdapter?.setNewData(ArrayList())
            return
        }
        // Without loaded book data, the method returns and leaves the list unchanged.
        val bookEntity = ReadPositionManager.bookData.value ?: return
        // Cancelling before relaunching leaves only the latest keyword's search running;
        // lifecycleScope also ends it when the activity is destroyed.
        loadContentJob?.cancel()
        loadContentJob = lifecycleScope.launch(Dispatchers.IO) {
            searchHighlights(bookEntity)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        //为空白布局设置随着状态的高度进行统一布局
        binding.spacePosition.layoutParams.apply {
            height = BarUtils.getStatusBarHeight()
        }.let { binding.spacePosition.layoutParams = it }
        //设置搜索内容
        binding.rvContent.layoutManager = LinearLayoutManager(activityThis)
        notebookAdapter = NotebookSearchAdapter(binding,this)
        binding.rvContent.adapter = notebookAdapter
        //设置编辑框的变化
        binding.etSearchEdit.setOnEditorActionListener { v, actionId, event ->
            KeyboardUtils.hideSoftInput(binding.etSearchEdit)
            loadContentData()
            true
        }
        // Typing only updates keyword and the clear icon's visibility; no search runs here.
        binding.etSearchEdit.addTextChangedListener(onTextChanged =  { s: CharSequence?, start: Int, before: Int, count: Int ->
            keyword = s?.toString().orEmpty()
            binding.ivClearText.isVisible = !s.isNullOrEmpty()
        })
        //设置取消搜索
        k4_2.setDebouncedClick(binding.btnCancel) { finish() }
        //清理搜搜文本内容
        k4_2.setDebouncedClick(binding.ivClearText) {
            // setText empties keyword through the watcher, so the following load clears the list.
            binding.etSearchEdit.setText("")
            loadContentData()
        }
        //传递过来的关键词
        intent.getStringExtra(EXTRA_KEYWORD)?.takeIf { it.isNotEmpty() }?.let{
            this.keyword = it
            binding.etSearchEdit.setText(it)
            loadContentData()
        }
        //刷新主题颜色
        refreshThemeColor()
    }
    /**
     * Called at the end of refreshThemeColor, so the bars follow the page background color.
     */
    override fun refreshSystemBar(){
        l0_2.f(
            this,
            windowInsets,
            hideStatusBar(),
            hideNavigationBar(),
            useImmersiveMode(),
            ThemeColorManager.pageBackColor
        )
    }
    override fun refreshThemeColor() {
        binding.main.setBackgroundColor(ThemeColorManager.pageBackColor)
        binding.btnCancel.setTextColor(ThemeColorManager.textColor)
        // The drawable is set before tinting so the tint lands on this icon.
        binding.ivClearText.setImageResource(DrawableIds.ic_clear_text)
        k4_2.tintImage(binding.ivClearText, ThemeColorManager.iconColor)
        k4_2.tintImage(binding.ivSearchIcon, ThemeColorManager.backColor)
        binding.etSearchEdit.setTextColor(ThemeColorManager.backColor)
        binding.etSearchEdit.setHintTextColor(ThemeColorManager.dividerColor)
        binding.viewLine.setBackgroundColor(ThemeColorManager.highlightColor)
        binding.tvEmptyHint.styleText(ThemeColorManager.dividerColor)
        k4_2.tintBackground(ThemeColorManager.cardBackColor, binding.llSearch)
        refreshSystemBar()
    }
    // region 常量值
    companion object {
        /**
         * Intent extra key holding the initial keyword read in onActivityCreated.
         */
        private const val EXTRA_KEYWORD = "extra_search_notebook_keyword"
        private const val TAG_CON = "TAG_CON#"
        private const val TAG_REM = "TAG_REM#"

        /** The clear icon (app.click.ClickDispatcher kind 25): the keyword is emptied and the list reloaded. */
        @JvmStatic
        fun onClearClick(binding: ActivitySearchNotebookBinding, activity: SearchNotebookActivity, v: View) {
            binding.etSearchEdit.setText("")
            activity.loadContentData()
        }
    }
}
