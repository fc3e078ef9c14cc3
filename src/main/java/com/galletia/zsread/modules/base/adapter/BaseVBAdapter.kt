/*
 * Adapter base for rows backed by a view binding: subclasses inflate a binding and fill it, while
 * the holder that wraps it is created here.
 */
package com.galletia.zsread.modules.base.adapter

import androidx.viewbinding.ViewBinding

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * 子单元使用视图绑定类型的简化
 */
abstract class BaseVBAdapter<T, V : ViewBinding> : BaseAdapter<T, BaseVBViewHolder<V>>() {

    final override fun createVH(parent: ViewGroup, viewType: Int, inflater: LayoutInflater): BaseVBViewHolder<V> {
        // Anonymous subclass because BaseVBViewHolder is abstract; the binding's root becomes the
        // item view.
        return object : BaseVBViewHolder<V>(createVBItemView(parent, viewType, inflater)) {}
    }

    abstract fun createVBItemView(parent: ViewGroup, viewType: Int, inflater: LayoutInflater): V
    abstract fun convertVBItemVH(holder: BaseVBViewHolder<V>, binding: V, position: Int, item: T)

    /**
     * Passes the holder's binding along so subclasses fill views without casting.
     */
    override fun convertVH(holder: BaseVBViewHolder<V>, position: Int, item: T) {
        convertVBItemVH(holder, holder.vb, position, item)
    }
}
