package com.galletia.zsread.modules.base.vm

import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.base.BaseFragment
import com.galletia.zsread.modules.base.BaseViewModel
import java.lang.ref.WeakReference

/**
 * The fragment's view model, created on first read; it keeps a weak reference to the fragment so
 * its loading alerts show there.
 */
inline fun <reified VM : BaseViewModel> BaseFragment<*>.zsViewModel(): Lazy<VM> {
    val owner = this
    return ZSViewModelLazy(
        VM::class,
        { owner.viewModelStore },
        { owner.defaultViewModelProviderFactory },
        { owner.defaultViewModelCreationExtras },
    ) { it.fragmentRef = WeakReference(owner) }
}

/**
 * The activity's view model, created on first read; it keeps a weak reference to the activity so
 * its loading alerts show there.
 */
inline fun <reified VM : BaseViewModel> BaseActivity<*>.zsViewModel(): Lazy<VM> {
    val owner = this
    return ZSViewModelLazy(
        VM::class,
        { owner.viewModelStore },
        { owner.defaultViewModelProviderFactory },
        { owner.defaultViewModelCreationExtras },
    ) { it.activityRef = WeakReference(owner) }
}

/** The same as [zsViewModel], under the name some screens use. */
inline fun <reified VM : BaseViewModel> BaseActivity<*>.zsViewModels(): Lazy<VM> = zsViewModel()
