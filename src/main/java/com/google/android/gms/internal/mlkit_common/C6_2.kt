package com.google.android.gms.internal.mlkit_common

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.dialog.BookDownloadDialog

/** The download dialog of a cloud book. */
object C6_2 {
    /** Shows it for book; onComplete gets the book once it is on the device. */
    @JvmStatic
    fun a(fragmentManager: FragmentManager, book: BookEntity, onComplete: (BookEntity) -> Unit): BookDownloadDialog {
        val dialog = BookDownloadDialog()
        dialog.arguments = Bundle().apply { putParcelable("arg_book", book) }
        dialog.onComplete = onComplete
        dialog.show(fragmentManager, "BookDownloadDialog")
        return dialog
    }
}
