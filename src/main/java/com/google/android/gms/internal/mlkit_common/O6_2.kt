package com.google.android.gms.internal.mlkit_common

import com.galletia.zsread.modules.browser.openUrl
import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.theme.FontMoreEntry
import com.galletia.zsread.modules.browser.WebContentActivity
import com.galletia.zsread.modules.browser.start
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.utils.NoUnderlineClickSpan
import com.galletia.zsread.utils.ToastHelper

/** The login screens' input check and user agreement. */
object O6_2 {
    /** Checks the phone number (11 characters) and the SMS code (6); shows what is wrong and throws. */
    @JvmStatic
    fun a(mobile: String, code: String) {
        when {
            mobile.isEmpty() -> fail("请输入您的手机号")
            mobile.length != 11 -> fail("手机号格式错误, 请检查后重试")
            code.isEmpty() -> fail("请输入验证码")
            code.length != 6 -> fail("验证码格式错误, 请检查后重试")
        }
    }

    /** Fills textView with the agreement line, its two titles opening the texts. */
    @JvmStatic
    fun c(textView: TextView) {
        val context = textView.context
        val styler = Z6.a("我已阅读并同意")
        styler.appendWithStyle()
        styler.text = "《用户协议》"
        styler.clickSpan = NoUnderlineClickSpan { open(context, FontMoreEntry.Yhxy) }
        styler.appendWithStyle()
        styler.text = "和"
        styler.appendWithStyle()
        styler.text = "《隐私政策》"
        styler.clickSpan = NoUnderlineClickSpan { open(context, FontMoreEntry.Yszc) }
        styler.appendWithStyle()
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
        textView.text = styler.builder
    }

    /** Asks for the agreement before logging in; onAgree runs when the user agrees. */
    @JvmStatic
    fun d(activity: FragmentActivity, onAgree: () -> Unit) {
        val dialog = DialogManager.showConfirmDialog(
            activity.supportFragmentManager,
            "请先阅读并同意《用户协议》和《隐私政策》",
            true,
            "同意",
            "不同意",
        )
        dialog.onSuccess = Runnable { onAgree() }
    }

    private fun open(context: Context, entry: FontMoreEntry) {
        WebContentActivity.openUrl(context, entry.url, entry.title)
    }

    private fun fail(message: String): Nothing {
        ToastHelper.showToast(message)
        throw IllegalArgumentException(message)
    }
}
