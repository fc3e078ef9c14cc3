package com.galletia.zsread.modules.home

import androidx.fragment.app.l0_2
import androidx.lifecycle.t_2
import app.dialog2.ActivityContext
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.home.viewholder.BookActionPresenter

/**
 * activity must be a BaseActivity and fManager non-null, otherwise construction throws.
 */
class BookListAdapter(
    val fragment: BookListFragment,
    activity: ActivityContext, fManager: l0_2?, lifecycleScope: t_2
) : BookActionPresenter(activity as BaseActivity<*>, fManager!!, lifecycleScope)
