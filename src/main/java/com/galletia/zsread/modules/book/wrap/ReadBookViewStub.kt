/*
 * A LinkPopup built from a non-null ViewStub, keeping a reference to its layout.
 */
package com.galletia.zsread.modules.book.wrap

import android.view.ViewStub
import app.reader.menu.LinkPopup

class ReadBookViewStub(
    val layout: ReadBookLayout,
    idRes: ViewStub?
) : LinkPopup(idRes!!) {
}
