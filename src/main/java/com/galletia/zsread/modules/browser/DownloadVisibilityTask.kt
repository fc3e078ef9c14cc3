/*
 * A Runnable that shows the activity's cvDownload card when show is 0 and hides it with GONE for
 * any other value, such as 1.
 */
package com.galletia.zsread.modules.browser

import android.view.View

class DownloadVisibilityTask(
    val activity: BrowserActivity,
    val show: Int,
) : Runnable {
    override fun run() {
        when (show) {
            0 -> {
                activity.binding.cvDownload.visibility = View.VISIBLE
            }

            else -> {
                activity.binding.cvDownload.visibility = View.GONE
            }
        }
    }
}
