package app.view

import android.view.View
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.R

val poolingContainerTag = R.id.is_pooling_container_tag

val listenerHolderTag = R.id.pooling_container_listener_holder_tag

/**
 * 遍历当前 View 及其全部子 View，确保每个 View 都带有复用监听持有者标签
 */
fun View.registerPoolingContainers() {
    // Every view in the tree gets its own holder, created on first visit and reused afterwards, so
    // calling this again does not replace existing holders.
    for (view in allViews) {
        var holder = view.getTag(listenerHolderTag) as CopiedFile?
        if (holder == null) {
            holder = CopiedFile()
            view.setTag(listenerHolderTag, holder)
        }
        val list = holder.listeners
        val lastIndex = list.lastIndex
        // Only views with an empty listener list pass; any view that already has a listener ends
        // the walk with ClassCastException.
        if (-1 < lastIndex) {
            // 已登记的监听无法转换为可释放的监听类型
            list[lastIndex]!!.javaClass
            throw ClassCastException()
        }
    }
}
