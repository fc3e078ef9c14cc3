package com.galletia.zsread.modules.base

import androidx.viewbinding.ViewBinding

/**
 * Activity whose subclasses provide the view model the screen uses.
 */
abstract class BaseViewModelActivity<VM : BaseViewModel, VB : ViewBinding> : BaseActivity<VB>() {
    abstract val viewModel: VM
}
