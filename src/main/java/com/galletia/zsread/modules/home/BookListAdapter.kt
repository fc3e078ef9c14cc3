/*
 * Connects the book list fragment to the shared book action presenter and keeps a reference to the
 * fragment. The activity must be a BaseActivity and fManager must be non-null, or construction
 * throws.
 */
package com.galletia.zsread.modules.home

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import app.dialog2.ActivityContext
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.home.viewholder.BookActionPresenter

class BookListAdapter(
    val fragment: BookListFragment,
    activity: ActivityContext, fManager: FragmentManager?, lifecycleScope: LifecycleCoroutineScope
) : BookActionPresenter(activity as BaseActivity<*>, fManager!!, lifecycleScope)
