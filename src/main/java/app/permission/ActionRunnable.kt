package app.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.modules.dialog.AlertDialog

/**
 * kind selects the action; 1 (the login page's re-login notice) and any value outside 0 to 4 (the
 * Wi-Fi page's awake hint) only close the dialog.
 */
class ActionRunnable(val dialog: AlertDialog, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> dialog.dismissAllowingStateLoss()
            0 -> {
                // Opens the system settings page of this app
                val context: Context = this.dialog.requireActivity()
                val intent: Intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.setData(Uri.parse("package:" + context.getPackageName()))
                // 268435456 is the value of Intent.FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(intent.addFlags(268435456))
            }
            // Stores the negation, so a selected box turns the matching alert off.
            2 -> SPSaveUId.isShowCloudFullAlert = dialog.isAuthSelected().not()
            3 -> SPSaveUId.isShowSimDownloadAlert = dialog.isAuthSelected().not()
            4 -> SPSaveUId.isShowSimUploadAlert = dialog.isAuthSelected().not()
            else -> dialog.dismissAllowingStateLoss()
        }
    }
}
