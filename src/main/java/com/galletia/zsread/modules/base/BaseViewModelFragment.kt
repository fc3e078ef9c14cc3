/*
 * Fragment base that inflates its view binding through a function given to the constructor and
 * exposes a view model chosen by the subclass.
 */
package com.galletia.zsread.modules.base

import binding.VBBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseViewModelFragment<VM : BaseViewModel, VB : VBBinding>(
        private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : BaseFragment<VB>() {
    override lateinit var binding: VB
    abstract val viewModel: VM
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because onCreateView must return the root without adding it to
        // container itself.
        binding = bindingInflater.invoke(inflater, container, false)
        return binding.root
    }
}
