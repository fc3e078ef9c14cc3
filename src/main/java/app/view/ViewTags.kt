package app.view

import android.view.View
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.PoolingContainerListener
import androidx.customview.poolingcontainer.R

val poolingContainerTag = R.id.is_pooling_container_tag

val listenerHolderTag = R.id.pooling_container_listener_holder_tag

/**
 * 遍历当前 View 及其全部子 View，确保每个 View 都带有复用监听持有者标签，并释放其上已登记的监听
 */
fun View.registerPoolingContainers() {
    // Every view in the tree gets its own holder, created on first visit and reused afterwards, so
    // calling this again does not replace existing holders. The listeners a holder has are then
    // released, last registered first.
    for (view in allViews) {
        var holder = view.getTag(listenerHolderTag) as CopiedFile?
        if (holder == null) {
            holder = CopiedFile()
            view.setTag(listenerHolderTag, holder)
        }
        val list = holder.listeners
        // 由最后登记的起，逐个释放已登记的监听
        for (i in list.lastIndex downTo 0) {
            (list[i] as PoolingContainerListener).onRelease()
        }
    }
}
