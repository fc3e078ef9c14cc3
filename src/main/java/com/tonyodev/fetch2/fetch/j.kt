package com.tonyodev.fetch2.fetch

import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.databinding.EditWebsiteDialogBinding
import com.galletia.zsread.modules.dialog.EditWebsiteDialog

/**
 * Group menu entry of the website edit dialog: picking it puts the website in that group, shows
 * the group name, closes the menu and refreshes the save button.
 */
internal class j(
    private val dialog: EditWebsiteDialog,
    private val group: WebsiteGroupBean,
    private val binding: EditWebsiteDialogBinding,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        dialog.website?.groupId = group.id
        binding.etGroup.setText(group.name)
        dialog.popupMenu.dismiss()
        dialog.updateSaveEnabled()
    }
}
