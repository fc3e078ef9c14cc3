/*
 * Stores the label in IdeaEditActivity.tempLabel and starts that activity, first setting Y6.a to
 * true when isScrollToBottom is requested.
 */
package com.galletia.zsread.modules.book

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.internal.mlkit_common.Y6
import com.galletia.zsread.database.entity.BookHighlightEntity

object IdeaEditLauncher {
    fun startIdeaEdit(context: FragmentActivity, label: BookHighlightEntity?, isScrollToBottom: Boolean) {
        IdeaEditActivity.tempLabel = label
        val intent = Intent(context, IdeaEditActivity::class.java)
        if (isScrollToBottom) {
            Y6.a = true
            context.startActivity(intent)
        } else {
            // Y6.a is not reset on this branch, so a true value left from an earlier call stays in
            // place.
            context.startActivity(intent)
        }
    }
}
