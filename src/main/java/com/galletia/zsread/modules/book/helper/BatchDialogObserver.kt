package com.galletia.zsread.modules.book.helper

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Watches the batch controller's fragment manager: when its "Alert" dialog (the confirmation or
 * the summary) goes away, the controller is free again, and a summary that waited for it is shown.
 */
internal class BatchDialogObserver(
    private val controller: BookBatchController
) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        if (f.tag != "Alert") return
        controller.running = false
        controller.showSummaryDialog()
    }
}
