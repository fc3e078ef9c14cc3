/*
 * Runs a book search screen: a custom search bar replaces the title bar, typed text is kept in
 * searchKey, and the keyboard action saves a non-empty key through the view model before starting
 * a load. Each load goes through refreshData, which cancels the previous job before launching a
 * BookSearchLoader on the lifecycle scope. Results show in a RecyclerView backed by
 * contentAdapter, whose row clicks open books through BookLauncher. The companion's static
 * factories build the same objects as the lazy properties.
 */
package com.galletia.zsread.modules.book

import android.view.View
import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.gms.internal.mlkit_common.C6_2
import com.google.android.gms.internal.mlkit_common.b7
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.ActivityBookSearchBinding
import com.galletia.zsread.databinding.LayoutSearchBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.base.vm.zsViewModels
import com.galletia.zsread.modules.book.model.BookSearchViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BookSearchActivity : BaseActivity<ActivityBookSearchBinding>() {

    companion object {
        // The Java dispatcher's factories (BookSearchSupplier).
        @JvmStatic
        fun createViewBookHelper(activity: BookSearchActivity) = BookLauncher(activity.lifecycleScope)

        @JvmStatic
        fun inflateTitleContent(activity: BookSearchActivity) = LayoutSearchBinding.inflate(activity.layoutInflater)

        @JvmStatic
        fun inflateBinding(activity: BookSearchActivity) = ActivityBookSearchBinding.inflate(activity.layoutInflater)
    }

    val viewModel by zsViewModels<BookSearchViewModel>()
    /**
     * Kept in step with the search field by the text watcher; an empty key is never saved but is
     * still passed to refreshData.
     */
    var searchKey = ""

    val viewBookHelper by lazy {
        BookLauncher(lifecycleScope)
    }

    val titleContent by lazy {
        LayoutSearchBinding.inflate(layoutInflater)
    }

    /**
     * Its editing flag is switched off whenever the search field gains focus.
     */
    internal val contentAdapter = BookSearchListAdapter(this)

    override val binding by lazy {
        ActivityBookSearchBinding.inflate(layoutInflater)
    }

    /**
     * Holds the latest load so the next refreshData call can cancel it before starting another.
     */
    private var refreshJob: Job? = null

    fun refreshData(key: String? = null) {
        refreshJob?.cancel()
        refreshJob = lifecycleScope.launch {
            BookSearchLoader(key, this@BookSearchActivity).load()
        }
    }

    override fun loadContentData() {
        // A non-empty key is saved before the load starts, so a search is recorded even if its
        // load is later cancelled.
        super.loadContentData()
        if (searchKey.isNotEmpty()) {
            viewModel.saveSearchKey(searchKey)
        }
        refreshData(searchKey)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Cleared so no default title text shows behind the search layout.
        titleBar.setTitle("")
        val root = titleContent.root
        if (root != null) {
            // Show the custom search layout in place of the default title
            b7.a(titleBar.contentLayout, true)
            b7.a(titleBar.defaultLayout, false)
            titleBar.contentLayout.addView(root, FrameLayout.LayoutParams(-1, -1))
        }
        k4_2.setDebouncedClick(titleContent.ivClear) {
            titleContent.etContent.setText("")
        }
        titleContent.etContent.doAfterTextChanged {
            // A null Editable becomes an empty string, so searchKey is never null.
            searchKey = it?.toString().orEmpty()
        }
        k4_2.setDebouncedClick(titleContent.ivTitleBack) {
            onBackPressedDispatcher.onBackPressed()
        }
        titleContent.etContent.run {
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && contentAdapter.editing) {
                    contentAdapter.editing = false
                    contentAdapter.notifyDataSetChanged()
                }
            }
            setOnEditorActionListener { _, _, _ ->
                KeyboardUtils.hideSoftInput(this)
                //save key
                loadContentData()
                // Returning true marks the editor action as handled.
                true
            }
        }
        binding.run {
            // Rows are laid out in a vertical list.
            rvContent.layoutManager = LinearLayoutManager(activityThis)
            rvContent.adapter = contentAdapter
        }
        // A book row opens the book in its reader; a book only in the cloud is downloaded first
        // through the download sheet, which opens it once it is on the device.
        contentAdapter.itemClick = { book ->
            if (book.isCanDownload) {
                C6_2.a(supportFragmentManager, book) { downloaded ->
                    viewBookHelper.openBook(this, downloaded.id)
                }
            } else {
                viewBookHelper.openBook(this, book.id)
            }
        }

    }

}
