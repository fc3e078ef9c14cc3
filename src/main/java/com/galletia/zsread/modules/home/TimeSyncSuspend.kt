package com.galletia.zsread.modules.home

import com.google.android.gms.internal.mlkit_common.S6
import com.galletia.zsread.config.time.CalendarTrees
import com.galletia.zsread.config.time.ReadTimeConverter
import com.galletia.zsread.utils.OffsetClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Stores the current date string and, when it changed, runs the fragment callback on the main thread.
suspend fun HomeFragment.timeSync() {
    val onDateChanged = {
        // The date stamp is refreshed first, then read-time refreshing starts, and the switch
        // items are redrawn last.
        viewModel.refreshHomeDateStamp()
        ReadTimeConverter.startRefresh()
        refreshSwitchItems()
    }
    val currentDate = S6.a(OffsetClock.currentTimeMillis())
    // Equal strings skip both the store and the callback; a null result throws below unless the
    // stored date is also null.
    if (currentDate != CalendarTrees.currentDate) {
        CalendarTrees.currentDate = currentDate!!
        withContext(Dispatchers.Main) {
            onDateChanged()
        }
    }
}
