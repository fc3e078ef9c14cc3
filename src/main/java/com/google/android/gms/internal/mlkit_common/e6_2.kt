package com.google.android.gms.internal.mlkit_common

import androidx.fragment.app.FragmentManager
import com.galletia.zsread.modules.book.fragment.ColorSelectDialog

/** The custom colour dialog. */
object e6_2 {
    /** Shows it starting on color, in the reading theme's colours when useReadTheme. */
    @JvmStatic
    fun a(color: Int, fragmentManager: FragmentManager, useReadTheme: Boolean): ColorSelectDialog {
        val dialog = ColorSelectDialog()
        dialog.defaultColor = color
        dialog.useReadTheme = useReadTheme
        dialog.show(fragmentManager, "ColorSelectDialog")
        return dialog
    }
}
