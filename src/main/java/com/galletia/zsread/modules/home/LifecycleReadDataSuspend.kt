/*
 * Collects read data only while the fragment's view is at least STARTED, and restarts collection
 * each time the view returns to STARTED.
 */
package com.galletia.zsread.modules.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun HomeFragment.lifecycleReadData() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        readDataCollect()
    }
}
