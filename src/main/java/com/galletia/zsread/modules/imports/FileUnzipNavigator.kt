/*
 * Opens FileUnzipActivity for one media item, passing the model as the intent's "data" extra and
 * starting it from the given context.
 */
package com.galletia.zsread.modules.imports

import android.content.Intent
import com.galletia.zsread.data.file.MediaModel
import app.dialog2.ActivityContext

object FileUnzipNavigator {

    @JvmStatic
    fun start(
        context: ActivityContext,
        model: MediaModel,
    ) {
        val intent = Intent(context, FileUnzipActivity::class.java)
        intent.putExtra("data", model)
        context.startActivity(intent)
    }
}
