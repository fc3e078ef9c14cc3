package app.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.modules.account.LoginHomeActivity
import com.galletia.zsread.modules.dialog.AlertDialog
import com.galletia.zsread.modules.wifi.WifiTransferActivity

/**
 * kind selects the action; any value outside 0 to 4 dismisses the awake hint.
 */
class ActionRunnable(val dialog: AlertDialog, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> LoginHomeActivity.onDialogAction(this.dialog)
            0 -> {
                // Opens the system settings page of this app
                val context: Context = this.dialog.requireActivity()
                val intent: Intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.setData(Uri.parse("package:" + context.getPackageName()))
                // 268435456 is the value of Intent.FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(intent.addFlags(268435456))
            }
            // Stores the negation, so a selected box turns the matching alert off.
            2 -> SPSaveUId.setShowCloudFullAlert(dialog.isAuthSelected().not())
            3 -> SPSaveUId.setShowSimDownloadAlert(dialog.isAuthSelected().not())
            4 -> SPSaveUId.setShowSimUploadAlert(dialog.isAuthSelected().not())
            else ->WifiTransferActivity.dismissAwakeHint(this.dialog)
        }
    }
}
