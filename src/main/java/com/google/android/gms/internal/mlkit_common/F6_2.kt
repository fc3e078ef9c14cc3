package com.google.android.gms.internal.mlkit_common

import androidx.fragment.app.FragmentManager
import com.galletia.zsread.data.website.IWebsite
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.modules.dialog.EditWebsiteDialog

/** The dialog that adds or edits a website of the collection. */
object F6_2 {
    /**
     * Shows it titled title for website (a new one in group when null); groups are the choices
     * of the group field.
     */
    @JvmStatic
    internal fun a(
        fragmentManager: FragmentManager,
        title: CharSequence?,
        website: IWebsite?,
        group: WebsiteGroupBean?,
        groups: List<WebsiteGroupBean>?
    ): EditWebsiteDialog {
        val dialog = EditWebsiteDialog()
        if (title != null) dialog.title = title
        dialog.website = website
        dialog.group = group
        dialog.groups = groups
        dialog.show(fragmentManager, "EditWebsiteDialog")
        return dialog
    }
}
