/*
 * A WebView from com.tencent.smtt.sdk that drops the real window visibility and always passes
 * VISIBLE to its parent class, which therefore never sees its window as hidden.
 */
package com.galletia.zsread.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.smtt.sdk.WebView

class VisibleWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(View.VISIBLE)
    }
}
