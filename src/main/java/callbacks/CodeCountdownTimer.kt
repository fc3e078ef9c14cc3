package callbacks

import android.os.CountDownTimer
import com.galletia.zsread.modules.account.LoginCodeActivity
import com.galletia.zsread.modules.setting.BindPhoneActivity
import kotlin.math.max

/**
 * The 60-second wait before an SMS code can be asked for again, ticking once a second into the
 * code button of the screen that sent it: kind 0 the code-login screen, any other kind the
 * bind-phone screen.
 */
class CodeCountdownTimer(private val owner: Any, private val kind: Int) : CountDownTimer(60 * 1000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Integer division floors the value, e.g. 59_980 ms becomes 59. The button re-enables
        // only when the value reaches 0.
        setCodeActionText(max((millisUntilFinished / 1000).toInt(), 0))
    }

    // The last tick may not reach 0, so this reset is what re-enables the button.
    override fun onFinish() {
        setCodeActionText(0)
    }

    private fun setCodeActionText(seconds: Int) {
        if (kind == 0) {
            (owner as LoginCodeActivity).setCodeActionText(seconds)
        } else {
            (owner as BindPhoneActivity).setCodeActionText(seconds)
        }
    }
}
