/*
 * Activity base that adds a view model of the subclass's chosen type.
 */
package com.galletia.zsread.modules.base

import binding.VBBinding

abstract class BaseViewModelActivity<VM : BaseViewModel, VB : VBBinding> : BaseActivity<VB>() {
    abstract val viewModel: VM
}
