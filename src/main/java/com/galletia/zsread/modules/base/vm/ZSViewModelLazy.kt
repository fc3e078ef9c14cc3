/*
 * Lazily gets a ViewModel of the given class from the store and factory produced at first read,
 * passes it to createdProvider, then keeps it. None of the producers run until value is first
 * read.
 */
package com.galletia.zsread.modules.base.vm

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.galletia.zsread.modules.base.BaseViewModel
import kotlin.reflect.KClass

/**
 * 延迟创建 ViewModel，创建后回调 createdProvider
 */
class ZSViewModelLazy<VM : BaseViewModel> @JvmOverloads constructor(
    private val viewModelClass: KClass<VM>,
    private val storeProducer: () -> ViewModelStore,
    private val factoryProducer: () -> ViewModelProvider.Factory,
    private val extrasProducer: () -> CreationExtras = {
        CreationExtras.Empty
    },
    private val createdProvider: (BaseViewModel) -> Unit
) : Lazy<VM> {
    // Null until a first read of value completes; once set, value returns it without calling any
    // producer or createdProvider again.
    private var cached: VM? = null

    override val value: VM
        get() {
            val viewModel = cached
            return if (viewModel == null) {
                val factory = factoryProducer()
                val store = storeProducer()

                val tVm = ViewModelProvider(store, factory, extrasProducer())
                    .get(viewModelClass.java)
                createdProvider(tVm)
                tVm.also {
                    cached = it
                }
            } else {
                viewModel
            }
        }

    override fun isInitialized(): Boolean = cached != null
}
