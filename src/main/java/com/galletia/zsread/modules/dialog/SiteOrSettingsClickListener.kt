/*
 * Handles two VersionDialog clicks, chosen by kind: 0 opens a fixed web page in whatever app
 * handles ACTION_VIEW, and any other kind opens the contact service dialog on the dialog's child
 * fragment manager.
 */
package com.galletia.zsread.modules.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

class SiteOrSettingsClickListener(
    private val fragment: VersionDialog,
    private val kind: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (this.kind == 0) {
            val mContext: Context = fragment.requireActivity()
            // Any failure to start the activity, such as no app to handle the link, is swallowed;
            // requireActivity above it still throws if the dialog is detached.
            runCatching {
                val intent = Intent().apply {
                    action = Intent.ACTION_VIEW
                    data = Uri.parse("https://www.novelapp.example/")
                }
                mContext.startActivity(intent)
            }
        } else {
            DialogManager.INSTANCE.showContactServiceDialog(fragment.childFragmentManager)
        }
    }
}
