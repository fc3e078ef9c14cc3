/*
 * Opens CustomImageActivity with the image path in the "path" extra. When edit is true, it first
 * sets the static Y6.a to true; otherwise it leaves that flag unchanged.
 */
package com.galletia.zsread.modules.book

import android.content.Intent
import com.google.android.gms.internal.mlkit_common.Y6
import app.dialog2.ActivityContext

object CustomImageNavigator {
    @JvmStatic
    fun startCustomImage(context: ActivityContext, path: String, edit: Boolean) {
        val intent = Intent(context, CustomImageActivity::class.java).apply {
            this.putExtra("path", path)
        }
        if (edit) {
            Y6.a = true
        }
        context.startActivity(intent)
    }
}
