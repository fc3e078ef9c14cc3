/*
 * Fills the book list fragment's adapter from the view model while its view is at least started.
 * repeatOnLifecycle cancels collection when the view drops below STARTED and restarts it on
 * return. Each emission replaces the adapter data, updates the observed books and the empty view,
 * and then ends the pull-to-refresh spinner after 800 ms.
 */
package com.galletia.zsread.modules.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LifecycleLaunchCoroutine(private val fragment: BookListFragment) {

    /**
     * Suspends until the fragment's view lifecycle is destroyed.
     */
    suspend fun execute(scope: CoroutineScope) {
        // 根据过滤条件选择适配器并收集数据
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            when (fragment.filter.ordinal) {
                // Filter ordinals 1 and 2 show grouped views, and every other ordinal shows the
                // plain bookshelf.
                1, 2 -> {
                   fragment.showBookViewViewAdapter()
                    fragment.viewModel.showBookGroupViewFlow(fragment.filter)
                        .collectLatest { list ->
                            fragment.bookGroupViewAdapter.setNewData(list)
                            // observeBook gets an empty list here, while the bookshelf branch
                            // passes the shown books.
                            fragment.observeBook(emptyList())
                            fragment.refreshEmptyUI()
                            // collectLatest cancels this delay if a newer list arrives, so
                            // finishRefresh runs only after 800 ms with no new emission.
                            delay(800.milliseconds)
                            fragment.binding.refreshLayout.finishRefresh()
                        }
                }

                else -> {
                    fragment.showBookshelfAdapter()
                    fragment.obtainBookShowersFlow().collectLatest { books ->
                        fragment.bookshelfAdapter.setNewData(books)
                        fragment.observeBook(books)
                        fragment.refreshEmptyUI()
                        delay(800.milliseconds)
                        fragment.binding.refreshLayout.finishRefresh()
                    }
                }
            }
        }
    }
}
