/*
 * Opens the login home screen as the start of a fresh task and passes the alert flag through as an
 * extra.
 */
package app.callbacks

import android.content.Intent
import app.dialog2.ActivityContext
import com.galletia.zsread.modules.account.LoginHomeActivity

object LoginLauncher {

    /** 跳转登录页面 */
    @JvmStatic
    fun launchLoginHome(context: ActivityContext, alert: Boolean) {
        val intent = Intent(context, LoginHomeActivity::class.java)
        // CLEAR_TASK drops the earlier screens, so pressing back does not return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("alert", alert)
        context.startActivity(intent)
    }

}
