package com.galletia.zsread.widget.book

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Gives the cover a rounded-rectangle outline built from the stored view's outlineRect and
 * cornerRadius, ignoring the view argument; BookCoverView installs it once outlineRect is not
 * empty.
 */
class CoverOutlineProvider(
    private val bookCoverView: BookCoverView
) : ViewOutlineProvider() {

    override fun getOutline(view: View?, outline: Outline?) {
        outline?.setRoundRect(bookCoverView.outlineRect, bookCoverView.cornerRadius)
    }
}
