package com.galletia.zsread.modules.base.adapter

import observer.DataChangeObserver

/**
 * Each call registers another observer, which runs block on onChanged.
 */
fun BaseAdapter<*, *>.doDataChanged(block: () -> Unit){
    this.registerAdapterDataObserver(object : DataChangeObserver() {
        override fun onChanged() {
            block.invoke()
        }
    })
}
