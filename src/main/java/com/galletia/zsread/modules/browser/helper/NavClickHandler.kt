/*
 * Handles the three bottom-bar clicks that share a DownloadIconController. Back and forward move
 * the WebView only when history allows it, then schedule a tint refresh. Any other kind opens
 * DownloadTaskActivity and clears the red dot.
 */
package com.galletia.zsread.modules.browser.helper

import android.content.Intent
import android.view.View
import com.galletia.zsread.modules.browser.DownloadTaskActivity

// kind 0: go back, 1: go forward, otherwise: open the download task list
class NavClickHandler(
    private val helper: DownloadIconController,
    private val kind: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                if (helper.binding.webView.canGoBack()) {
                    helper.binding.webView.goBack()
                }
                // The refresh is scheduled even when no navigation happened.
                helper.scheduleIconUpdate()
            }

            1 -> {
                if (helper.binding.webView.canGoForward()) {
                    helper.binding.webView.goForward()
                }
                helper.scheduleIconUpdate()
            }

            else -> {
                val context = helper.binding.root.context
                context.startActivity(
                    Intent(context, DownloadTaskActivity::class.java)
                )
                helper.binding.tvPageRed.visibility = View.GONE
                // Resetting the flag lets the next finished download show the dot again.
                helper.redDotShown.set(false)
            }
        }
    }
}
