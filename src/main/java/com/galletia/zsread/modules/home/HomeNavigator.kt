/*
 * Opens the home screen.
 */
package com.galletia.zsread.modules.home

import android.content.Intent
import app.dialog2.ActivityContext

object HomeNavigator {

    fun start(context: ActivityContext) {
        context.startActivity(
            Intent(context, HomeActivity::class.java).apply {
                // CLEAR_TOP with SINGLE_TOP reuses an existing home activity in the task and
                // closes the screens above it.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            },
        )
    }
}
