/*
 * A tappable text span that opens a web page with the title and URL of
 * FontMoreEntry.CloudSyncDisclaimer.
 */
package com.galletia.zsread.modules.cloud

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import com.galletia.zsread.modules.browser.WebContentActivity
import com.galletia.zsread.modules.browser.start
import app.theme.FontMoreEntry

class CloudSyncDisclaimerSpan(
    private val context: Context
) : ClickableSpan() {
    /**
     * The Context stored at construction is used, not the tapped widget's context.
     */
    override fun onClick(widget: View) {
        WebContentActivity.start(
            context,
            FontMoreEntry.CloudSyncDisclaimer.title,
            FontMoreEntry.CloudSyncDisclaimer.url
        )
    }
}
