/*
 * Launches WebContentActivity with desc and path as Intent extras under the keys that activity
 * reads. openUrl only swaps the argument order to path, then desc.
 */
package com.galletia.zsread.modules.browser

import android.content.Context
import android.content.Intent

fun WebContentActivity.Companion.start(
    context: Context,
    desc: String,
    path: String
) {
    val starter = Intent(context, WebContentActivity::class.java)
        .putExtra("desc", desc)
        .putExtra("path", path)
    context.startActivity(starter)
}

/** Opens [path] with [desc] as the page title. */
fun WebContentActivity.Companion.openUrl(context: Context, path: String, desc: String) = start(context, desc, path)
