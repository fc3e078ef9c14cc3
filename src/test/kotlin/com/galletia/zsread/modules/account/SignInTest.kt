package com.galletia.zsread.modules.account

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.job
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.galletia.zsread.TestProgram
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.TestProgram.tap
import com.galletia.zsread.modules.account.AccountProgram.settle
import com.galletia.zsread.modules.account.AccountProgram.toast
import com.galletia.zsread.modules.dialog.ConfirmDialog
import com.galletia.zsread.modules.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Sign-in from the login screens: by SMS code against the backend, and by WeChat (app and QR code) and QQ, whose
 * SDK stand-ins report that the app is not there, so the user stays signed out with the screen saying why.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Test
    fun smsCodeSignInOpensHome() {
        val backend = TestProgram.start()
        val home = Robolectric.buildActivity(LoginHomeActivity::class.java).setup().get()
        tap(home.binding.btnLoginOther)
        val codeIntent = shadowOf(home).nextStartedActivity
        assertEquals(LoginCodeActivity::class.java.name, codeIntent.component?.className)

        val screen = Robolectric.buildActivity(LoginCodeActivity::class.java, codeIntent).setup().get()
        settle(screen)
        val mobile = "13912345678"
        screen.binding.etContentCall.setText(mobile)
        tap(screen.binding.btnLoginCode)
        val code = TestProgram.waitFor("the SMS code") { backend.smsCode(mobile) }
        TestProgram.waitFor("the countdown") { screen.binding.btnLoginCode.text.toString().takeIf { it.endsWith("S后重新获取") } }
        screen.binding.etContentCode.setText(code)
        tap(screen.binding.llLoginAuth)
        tap(screen.binding.btnLoginSubmit)

        val next = TestProgram.waitFor("the home screen") { shadowOf(screen).nextStartedActivity }
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        assertTrue(SPUser.isLogin())
        assertEquals(mobile, SPUser.user.phone)
        assertEquals(mobile, SPData.lastLoginPhone)
        assertEquals("登录成功", toast(screen))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun wechatAppSignInSaysWechatIsMissing() {
        TestProgram.start()
        val home = Robolectric.buildActivity(LoginHomeActivity::class.java).setup().get()
        tap(home.binding.llLoginAgreement)
        tap(home.binding.btnWechatLogin)
        assertEquals("未安装微信, 请安装后重试", toast(home))
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun wechatQrSignInEndsWhenTheQrCodeCannotStart() {
        TestProgram.start()
        val home = Robolectric.buildActivity(LoginHomeActivity::class.java).setup().get()
        tap(home.binding.llLoginAgreement)
        tap(home.binding.btnWechatQrcodeLogin)
        // The signature comes from the backend; the QR session is then refused by the stand-in.
        TestProgram.waitFor("the QR sign-in's end") { toast(home)?.takeIf { it == "微信扫码登录启动失败" } }
        assertEquals("微信扫码登录", home.binding.btnWechatQrcodeLogin.text.toString())
        assertTrue(home.binding.btnWechatQrcodeLogin.isEnabled)
        assertEquals(View.GONE, home.binding.pbWechatQrcodeLoading.visibility)
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun qqSignInStopsAtTheMissingQqApp() {
        TestProgram.start()
        val home = Robolectric.buildActivity(LoginHomeActivity::class.java).setup().get()
        tap(home.binding.btnLoginOther)
        val screen = Robolectric.buildActivity(LoginCodeActivity::class.java, shadowOf(home).nextStartedActivity)
            .setup().get()
        tap(screen.binding.llLoginAuth)
        TestProgram.tapDrawn(screen.binding.ivLoginQq)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(screen).nextStartedActivity)
        assertFalse(screen.isFinishing)
        assertNull(toast(screen))
    }

    @Test
    fun signInRefusesWrongInputAndWaitsForTheAgreement() {
        val backend = TestProgram.start()
        val screen = Robolectric.buildActivity(LoginCodeActivity::class.java).setup().get()
        settle(screen)
        val phone = screen.binding.etContentCall
        val code = screen.binding.etContentCode
        phone.setText("")
        tap(screen.binding.btnLoginCode)
        assertEquals("请输入您的手机号", toast(screen))
        phone.setText("1391234")
        tap(screen.binding.btnLoginCode)
        assertEquals("手机号格式错误, 请检查后重试", toast(screen))
        phone.setText("13912340000")
        tap(screen.binding.btnLoginSubmit)
        assertEquals("请输入验证码", toast(screen))
        code.setText("123")
        tap(screen.binding.btnLoginSubmit)
        assertEquals("验证码格式错误, 请检查后重试", toast(screen))
        assertNull(backend.smsCode("13912340000"))

        // A well-formed code while the agreement is not ticked: the agreement is asked for first.
        code.setText("000000")
        tap(screen.binding.btnLoginSubmit)
        val ask = TestProgram.waitFor("the agreement") {
            screen.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().firstOrNull()
        }
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", ask.message)
        tap(ask.binding.tvConfirm)
        assertTrue(screen.binding.ivLoginAuth.isSelected)
        // No code was sent to this number: the backend refuses it, and the screen stays.
        TestProgram.waitFor("the refusal") { toast(screen)?.takeIf { it == "验证码不正确" } }
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}

/** The account tests' helpers: taps, rows and toasts as the user meets them. */
internal object AccountProgram {
    /** Taps the row of [list] that shows [text], bound by the list's own adapter as it binds rows on screen. */
    fun tapRow(list: RecyclerView, text: String) {
        val adapter = list.adapter!!
        for (position in 0 until adapter.itemCount) {
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            if (texts(holder.itemView).contains(text)) return tap(holder.itemView)
        }
        fail("no row shows $text")
    }

    /** The texts shown in [view] and its children. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Lets a screen's delayed start-up work run (BaseActivity.timeDelay: e.g. the sign-in filling in the last number after 50 ms). */
    fun settle(screen: androidx.activity.ComponentActivity) {
        TestProgram.waitFor("the screen's delayed work") { screen.takeIf { it.lifecycleScope.coroutineContext.job.children.none() } }
    }

    /** The text of the toast the app shows on the screen (ToastHelper puts it on the top activity). */
    fun toast(activity: Activity): String? =
        activity.window.decorView.findViewWithTag<TextView>("zs_center_toast")?.text?.toString()
}
