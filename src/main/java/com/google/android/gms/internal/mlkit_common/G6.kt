package com.google.android.gms.internal.mlkit_common

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.galletia.zsread.modules.dialog.PickerSelectDialog

/** The wheel picker dialog. */
object G6 {
    /** Shows items with the one at index selected; the title is set on the result before it is laid out. */
    @JvmStatic
    fun a(fragmentManager: FragmentManager, items: ArrayList<String>, index: Int): PickerSelectDialog {
        val dialog = PickerSelectDialog()
        dialog.arguments = Bundle().apply {
            putStringArrayList("desc", items)
            putInt("index", index)
        }
        dialog.show(fragmentManager, "PickerSelectDialog")
        return dialog
    }
}
