package com.galletia.zsread.modules.home

import androidx.lifecycle.a0_2

suspend fun HomeFragment.lifecycleReadData() {
    // Passes the view's lifecycle owner, not the fragment's, with the collecting block.
    a0_2.h(viewLifecycleOwner) {
        readDataCollect()
    }
}
