package com.google.android.gms.internal.mlkit_common

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.galletia.zsread.modules.dialog.BookGroupDialog

/** The group picker of the bookshelf. */
object D6_2 {
    /** Shows it with the group id select marked ("" for none). */
    @JvmStatic
    fun a(fragmentManager: FragmentManager, select: String): BookGroupDialog {
        val dialog = BookGroupDialog()
        dialog.arguments = Bundle().apply {
            putString("select", select)
            putString("title", "选择分组")
        }
        dialog.show(fragmentManager, "BookGroupDialog")
        return dialog
    }
}
