/*
 * Opens BrowserActivity by intent, passing the page address as "url", the display name as "title"
 * and an empty "docFile" extra.
 */
package com.galletia.zsread.modules.browser

import android.content.Intent
import app.dialog2.ActivityContext

object BrowserLauncher {

    fun startBrowser(
        context: ActivityContext,
        webUrl: String,
        name: String
    ) {
        val intent = Intent(context, BrowserActivity::class.java)
        intent.putExtra("url", webUrl)
        intent.putExtra("title", name)
        intent.putExtra("docFile", "")
        context.startActivity(intent)
    }
}
