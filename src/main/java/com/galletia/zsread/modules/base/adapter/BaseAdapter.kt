/*
 * RecyclerView adapter base that keeps a list of items and, when a load-more callback is set, one
 * footer row after the last item. The footer exists only while the list is non-empty, so
 * getItemCount, getItemViewType and the insert and remove notifications all add or drop that one
 * extra position together. loadMoreStatus drives both the footer's look in onBindViewHolder and
 * paging: binding any of the last three items while the status is STATUS_NONE moves it to
 * STATUS_MORE and runs the callback. The caller ends that cycle with setLoadMoreEnd,
 * setLoadMoreFail or new data, and every data change publishes the new size through dataSizeEvent.
 */
package com.galletia.zsread.modules.base.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.internal.mlkit_common.C7
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.databinding.LayoutLoadMoreBinding

import androidx.appcompat.view.ContextThemeWrapper

/**
 * VH is the holder type subclasses bind; the adapter itself is typed on the plain ViewHolder so
 * the footer's LoadMoreVH can share it.
 */
abstract class BaseAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var cacheViewEnabled: Boolean = false


    companion object {
        /**
         * Footer view type; item rows get 0 unless a subclass overrides getItemViewType, so
         * createVH sees 0 by default.
         */
        const val LOAD_MORE_VIEW = -6666
        const val STATUS_NONE = 0
        const val STATUS_MORE = 1
        const val STATUS_DONE = 2
        const val STATUS_FAIL = 3
    }

    /**
     * NONE is idle and may start a load, MORE is loading, DONE means no more pages, FAIL shows the
     * retry text.
     */
    var loadMoreStatus = STATUS_NONE

    open val dataSource: MutableList<T> = ArrayList()

    fun isEmpty() = dataSource.isEmpty()

    val dataList: List<T> get() = dataSource

    fun getLastItem() = dataList.lastOrNull()

    val dataSizeEvent = MutableLiveData<Int>()

    var hasLoadMore = false

    internal var loadMoreCallback: Runnable? = null
    /**
     * A null callback turns the footer off and removes it from getItemCount; the status resets,
     * but nothing is notified, so the change shows only once the list is next refreshed.
     */
    fun setLoadMoreCallback(runLoadMore: Runnable?) {
        loadMoreCallback = runLoadMore
        hasLoadMore = runLoadMore != null
        loadMoreStatus = 0
    }

    fun setLoadMoreFail() {
        loadMoreStatus = STATUS_FAIL
        notifyLoadMoreChanged()
    }

    /**
     * hasData true returns to STATUS_NONE so binding near the end can start another load; false
     * marks the end of the data.
     */
    fun setLoadMoreEnd(hasData: Boolean) {
        loadMoreStatus = if (hasData) STATUS_NONE else STATUS_DONE
        notifyLoadMoreChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun setNewData(data: List<T>) {
        loadMoreStatus = STATUS_NONE
        dataSource.clear()
        dataSource.addAll(data)
        notifyDataSetChanged()
        updateDataSize()
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun setNewDataNotify(data: List<T>, notify: (List<T>) -> Unit) {
        loadMoreStatus = STATUS_NONE
        dataSource.clear()
        dataSource.addAll(data)
        notify.invoke(data)
        updateDataSize()
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun addAllData(data: List<T>) {
        dataSource.addAll(data)
        loadMoreStatus = STATUS_NONE

        notifyDataSetChanged()
        updateDataSize()
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun addFirstData(data: T) {
        addOneData(0, data)
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun addOneData(position: Int, data: T) {
        try {
            dataSource.add(position, data)
            loadMoreStatus = STATUS_NONE
            // The first item also brings the load-more footer in.
            notifyItemRangeInserted(position, if (hasLoadMore && dataSource.size == 1) 2 else 1)
            updateDataSize()
        }catch (e:Throwable){
            C7.a(e)
        }
    }

    /**
     * Appending to a list of 4 reports one insert at position 4, ahead of the footer, which moves
     * to position 5.
     */
    open fun appendData(data: T) {
        dataSource.add(data)
        loadMoreStatus = STATUS_NONE
        // The first item also brings the load-more footer in.
        notifyItemRangeInserted(dataSource.lastIndex, if (hasLoadMore && dataSource.size == 1) 2 else 1)
        updateDataSize()
    }

    /**
     * Removing the only item with a footer drops getItemCount from 2 to 0, so positions 0 and 1
     * are reported removed; an invalid position throws in removeAt and nothing is notified.
     */
    open fun removeItem(position: Int) {
        try {
            dataSource.removeAt(position)
            // The last item also takes the load-more footer with it.
            notifyItemRangeRemoved(position, if (hasLoadMore && isEmpty()) 2 else 1)
            updateDataSize()
        }catch (e:Throwable){
            C7.a(e)
        }
    }

    fun getActualSize() = dataSource.size
    open fun isLoadMoreVisible(): Boolean = true
    /**
     * Rebinds only the footer row: with 10 items and a footer, itemCount is 11, count is 1 and
     * position 10 is rebound; without a footer count is 0 and nothing is sent.
     */
    fun notifyLoadMoreChanged() {
        val count = itemCount - getActualSize()
        if (count > 0) {
            try {
                notifyItemRangeChanged(getActualSize(), count)
            }catch (e:Throwable){
                C7.a(e)
            }
        }
    }

    open fun updateDataSize() {
        // Uses setValue, so it has to run on the main thread.
        dataSizeEvent.value = dataSource.size
    }

    /**
     * Maps each bound holder to the item it last showed; it is filled only while cacheViewEnabled
     * is on and is searched by notifyWithCache.
     */
    val holderItemCache = HashMap<RecyclerView.ViewHolder, Any?>()
    @SuppressLint("NotifyDataSetChanged")
    fun setCacheViewEnable(cacheView: Boolean) {
        cacheViewEnabled = cacheView
        notifyDataSetChanged()
    }

    var layoutInflater: LayoutInflater? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflater found once and cached: the activity's, else the context's service when it is a
        // ContextThemeWrapper, else one from the app context.
        val inflater = layoutInflater ?: kotlin
            .run {
                val act = parent.context as? Activity
                act?.layoutInflater ?: kotlin.run {
                    val inflaterContext = parent.context as? ContextThemeWrapper

                    if (inflaterContext != null)
                        inflaterContext.getSystemService("layout_inflater") as LayoutInflater
                    else
                        LayoutInflater.from(ZSConfig.getContext())
                }
            }.also {
                layoutInflater = it
            }
        // The footer is built from its own layout here; every other type goes to the subclass with
        // the cached inflater.
        return if (viewType == LOAD_MORE_VIEW) {
            val binding = LayoutLoadMoreBinding.inflate(inflater, parent, false)

            LoadMoreVH(binding)
        } else {
            createVH(parent, viewType, inflater)

        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position can be the footer: 5 items plus a footer give itemCount 6, so
        // position 5 is LOAD_MORE_VIEW and positions 0 to 4 are 0.
        return if (!isEmpty() && hasLoadMore && itemCount - 1 <= position) {
            LOAD_MORE_VIEW
        } else {
            0
        }
    }

    abstract fun createVH(parent: ViewGroup, viewType: Int, inflater: LayoutInflater): RecyclerView.ViewHolder

    override fun getItemCount(): Int {
        return if (hasLoadMore && !isEmpty()) dataSource.size + 1 else dataSource.size
    }

    /**
     * Empties the holder cache, so notifyWithCache starts with no entries for the newly attached
     * list.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        holderItemCache.clear()
    }

    fun getItem(i: Int) = dataSource.getOrNull(i)


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is LoadMoreVH) {
            val vb = holder.vb
            // The footer is hidden only when the status is STATUS_DONE and isLoadMoreVisible
            // returns false.
            holder.itemView.visibility = if (loadMoreStatus != STATUS_DONE || isLoadMoreVisible()) VISIBLE else GONE

            // Shows the loading animation in place of the done/fail texts.
            val showLoading = {
                vb.tvDone.visibility = GONE
                vb.tvFail.visibility = GONE
                vb.avAnim.visibility = VISIBLE
                if (!vb.avAnim.isAnimating) {
                    vb.avAnim.playAnimation()
                }
            }
            // Tapping the fail text retries: the status becomes STATUS_MORE, the animation is
            // shown directly without a rebind, and the callback runs again.
            k4_2.setDebouncedClick(vb.tvFail) {
                loadMoreStatus = STATUS_MORE
                showLoading()
                loadMoreCallback?.run()
            }

            when (loadMoreStatus) {
                STATUS_MORE -> {
                    showLoading.invoke()
                }

                // The done text is shown only if isLoadMoreVisible allows it; the animation is
                // stopped if it is running.
                STATUS_DONE -> {
                    vb.tvDone.visibility = if (isLoadMoreVisible()) VISIBLE else GONE
                    vb.tvFail.visibility = GONE
                    vb.avAnim.visibility = GONE
                    try {
                        if(vb.avAnim.isAnimating){
                            vb.avAnim.cancelAnimation()
                        }
                    }catch (e: Throwable){
                        C7.a(e)
                    }
                }

                STATUS_FAIL -> {
                    vb.tvDone.visibility = GONE
                    vb.tvFail.visibility = VISIBLE
                    vb.avAnim.visibility = GONE
                    try {
                        if(vb.avAnim.isAnimating){
                            vb.avAnim.cancelAnimation()
                        }
                    }catch (e: Throwable){
                        C7.a(e)
                    }
                }

                else -> {
                    vb.tvDone.visibility = GONE
                    vb.tvFail.visibility = GONE
                    vb.avAnim.visibility = GONE
                    try {
                        if(vb.avAnim.isAnimating){
                            vb.avAnim.cancelAnimation()

                        }
                    }catch (e: Throwable){
                        C7.a(e)
                    }
                }
            }
        } else {
            val item = getItem(position)
            if (cacheViewEnabled) {
                holderItemCache[holder] = item
            }
            // Prefetch trigger: with 20 items, binding position 17, 18 or 19 (at least 20 - 3)
            // while idle starts a load; the status turns to STATUS_MORE before the callback runs,
            // so later binds do not call it again until the status is reset.
            if (hasLoadMore && loadMoreStatus == STATUS_NONE && position >= getActualSize() - 3 && loadMoreCallback != null) {
                loadMoreStatus = STATUS_MORE
                notifyLoadMoreChanged()
                loadMoreCallback?.run()
            }
            @Suppress("UNCHECKED_CAST")
            convertVH(holder as VH, position, item as T)
        }
    }

    abstract fun convertVH(holder: VH, position: Int, item: T)


    /**
     * Rebinds the row of the first item that passes filter, located with indexOf, which matches by
     * equality; nothing happens when no item matches.
     */
    open fun notifyWith(filter: (T) -> Boolean) {
        var index = -1
        for (item in dataSource) {
            if (filter.invoke(item)) {
                index = dataSource.indexOf(item)
                break
            }
        }
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    /**
     * Runs block only for the first cached entry whose item passes check; HashMap order is
     * undefined, so which holder is chosen when several match is not fixed.
     */
    fun notifyWithCache(check: (Any?) -> Boolean, block: (RecyclerView.ViewHolder, Any?) -> Unit) {
        for (keyValue in holderItemCache) {
            val item = keyValue.value
            val key = keyValue.key
            if (check.invoke(item)) {
                block.invoke(key, item)
                return
            }
        }
    }
}
