/*
 * Clickable text span that runs a given callback on tap and draws its text without underline, in a
 * color resolved once at construction from ColorResources.main_color.
 */
package com.galletia.zsread.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.google.android.gms.internal.mlkit_common.j4_2
import app.res.ColorResources

// 可点击文本 span：去掉下划线，文字使用主色
class NoUnderlineClickSpan(val onClickAction: () -> Unit) : ClickableSpan() {

    val linkColor: Int = j4_2.e(ColorResources.main_color)

    override fun onClick(widget: View) {
        onClickAction.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super so these values replace the default link styling.
        ds.isUnderlineText = false
        ds.color = linkColor
    }
}
