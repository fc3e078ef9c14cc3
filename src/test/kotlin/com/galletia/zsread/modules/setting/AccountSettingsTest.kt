/*
 * Drives the signed-in user's account screens through Robolectric against the backend that
 * TestProgram.start runs. Each test signs in with its own phone number and reaches SettingActivity
 * from the home screen's 我的 tab through openSettings. It then opens a row's screen through open,
 * which checks the started intent's class before building that activity from the intent. Prompts
 * are read through alert, which waits until an AlertDialog fragment is attached and returns the
 * newest one. Results are checked in SPUser's stored user, in toasts, in the backend's recorded
 * SMS codes and in the next activity each screen starts.
 */
package com.galletia.zsread.modules.setting

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.modules.account.AccountProgram
import com.galletia.zsread.TestProgram.tap
import com.galletia.zsread.modules.account.AccountProgram.tapRow
import com.galletia.zsread.modules.account.AccountProgram.texts
import com.galletia.zsread.modules.account.AccountProgram.toast
import com.galletia.zsread.modules.account.LoginHomeActivity
import com.galletia.zsread.modules.dialog.AlertDialog
import com.galletia.zsread.modules.home.HomeActivity
import com.galletia.zsread.modules.home.MineFragment
import com.galletia.zsread.server.repo.AccountApi
import com.galletia.zsread.sync.file.FileSyncManager
import app.theme.ActionId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The signed-in user's account from the settings (home, 我的, 设置): account and security (change the phone with
 * a code, the social bindings, log-off), logout, and the developer screen's test payments, which the backend
 * answers unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {

    @Test
    fun phoneIsChangedWithACodeAndBindingsAreListed() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend, "13600000001")
        // The binding is made directly through AccountApi before the screen opens, so the QQ row
        // finds it already bound. Both the success and the error callback write bound, so waitFor
        // stops polling on either outcome.
        var bound: Any? = null
        AccountApi.socialUserBind(ActionId.QQ.type, "qq-openid-1", "state").subscribe({ bound = it }, { bound = it })
        TestProgram.waitFor("the QQ binding") { bound }

        val safe = open(AccountSafeActivity::class.java, openSettings(), "账号与安全")
        // Polls until the adapter holds exactly four rows, so that tapRow looks rows up by name in
        // the fully loaded list and not in an empty one.
        TestProgram.waitFor("the rows") { safe.binding.rvContent.adapter?.itemCount?.takeIf { it == 4 } }
        // The QQ account is bound: its row asks before binding another.
        tapRow(safe.binding.rvContent, "QQ")
        assertEquals("确定更换已绑定的QQ?", alert(safe).title.toString())
        alert(safe).dismissAllowingStateLoss()

        tapRow(safe.binding.rvContent, "手机")
        val ask = alert(safe)
        assertEquals("确定更换已绑定的手机?", ask.title.toString())
        // The message shows the phone in safePhone's form, the same form the account list is
        // searched for at the end of the test.
        assertEquals("当前: ${SPUser.user.safePhone()}", ask.message.toString())
        tap(ask.binding.tvSuccess)
        // Confirming the prompt starts BindPhoneActivity. It is built from the very intent that
        // safe started, so it gets whatever extras the prompt passed.
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java, shadowOf(safe).nextStartedActivity).setup().get()
        assertEquals("更换手机号", bind.binding.tvBindTitle.text.toString())
        val mobile = "13600000002"
        bind.binding.etContentCall.setText(mobile)
        tap(bind.binding.btnLoginCode)
        // The code is read back from the backend, which records the SMS codes it sends for each
        // number. waitFor keeps polling until the btnLoginCode tap has made the request.
        bind.binding.etContentCode.setText(TestProgram.waitFor("the SMS code") { backend.smsCode(mobile) })
        tap(bind.binding.btnSubmit)
        // takeIf turns false into null, so waitFor keeps polling until a successful bind finishes
        // the activity.
        TestProgram.waitFor("the bound phone") { bind.isFinishing.takeIf { it } }
        assertEquals(mobile, SPUser.user.phone)
        assertEquals("更换手机成功", toast(bind))
        // safe is still open underneath, and its list must pick up the new number. Its texts are
        // polled until safePhone's form of that number appears.
        TestProgram.waitFor("the new phone row") { texts(safe.binding.root).takeIf { SPUser.user.safePhone() in it } }
    }

    @Test
    fun logOffDeletesTheAccount() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend, "13600000003")
        // Kept so that, after the account is logged off, a fresh sign-up with the same number can
        // be shown to get a different user id.
        val userId = SPUser.userId
        val safe = open(AccountSafeActivity::class.java, openSettings(), "账号与安全")
        TestProgram.waitFor("the rows") { safe.binding.rvContent.adapter?.itemCount?.takeIf { it == 4 } }
        tapRow(safe.binding.rvContent, "注销账号")
        val ask = alert(safe)
        assertEquals("账号注销", ask.title.toString())
        tap(ask.binding.tvSuccess)
        // The login screen's intent is polled because the log-off request goes to the backend
        // before the screen changes.
        val login = TestProgram.waitFor("the login screen") { shadowOf(safe).nextStartedActivity }
        assertEquals(LoginHomeActivity::class.java.name, login.component?.className)
        assertEquals("注销账号成功", toast(safe))
        assertFalse(SPUser.isLogin())
        assertTrue(safe.isFinishing)
        // The backend deleted the account: the same number signs up anew.
        TestProgram.signIn(backend, "13600000003")
        assertNotEquals(userId, SPUser.userId)
    }

    @Test
    fun logoutStopsSyncAndOpensLogin() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend, "13600000004")
        // Signing in turns file sync on. Logging out must turn it off and cancel the unique work
        // named zsread_data_sync.
        assertTrue(FileSyncManager.syncEnabled.get())
        val settings = openSettings()
        tap(settings.binding.btnLogout)
        assertFalse(SPUser.isLogin())
        assertFalse(FileSyncManager.syncEnabled.get())
        // get blocks until the future from getWorkInfosForUniqueWork resolves. all is true on an
        // empty list, so the check also passes when no sync work was ever queued.
        val works = WorkManager.getInstance(ZSConfig.getContext()).getWorkInfosForUniqueWork("zsread_data_sync").get()
        assertTrue(works.all { it.state == WorkInfo.State.CANCELLED })
        assertEquals("退出登录成功", toast(settings))
        assertTrue(settings.isFinishing)
        val login = shadowOf(settings).nextStartedActivity
        assertEquals(LoginHomeActivity::class.java.name, login.component?.className)
        // The default of true makes a missing alert extra fail the check, so the login screen must
        // be started with the extra explicitly set to false.
        assertFalse(login.getBooleanExtra("alert", true))
    }

    @Test
    fun bindPhoneRefusesTheSameNumberAndOneAnotherAccountHas() {
        val backend = TestProgram.start()
        // Two accounts are made: 07 first, so that number belongs to another user, then 06, whose
        // session stays signed in as the number being replaced.
        TestProgram.signIn(backend, "13600000007")
        TestProgram.signIn(backend, "13600000006")
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java).setup().get()
        assertEquals("更换手机号", bind.binding.tvBindTitle.text.toString())

        bind.binding.etContentCall.setText("13600000006")
        tap(bind.binding.btnLoginCode)
        assertEquals("输入手机号不能与当前已绑定的手机号相同!", toast(bind))
        // No code is recorded for 06: asking to bind the current number is refused before any SMS
        // request reaches the backend.
        assertNull(backend.smsCode("13600000006"))

        bind.binding.etContentCall.setText("13600000007")
        tap(bind.binding.btnLoginCode)
        val refused = alert(bind)
        assertEquals("绑定失败", refused.title.toString())
        // The message shows the number grouped 3-4-4 with spaces.
        assertEquals("该手机号136 0000 0007已注册，已注册的账号无法绑定，请使用新手机号重新绑定。", refused.message.toString())
        assertNull(backend.smsCode("13600000007"))
        // After both refusals the stored phone is unchanged and the screen stays open.
        assertEquals("13600000006", SPUser.user.phone)
        assertFalse(bind.isFinishing)
    }

    /** The WeChat Pay row is SettingJobsTest's; the Alipay one goes through the app's own Alipay step. */
    @Test
    fun alipayTestPaymentIsAnsweredUnpaid() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend, "13600000005")
        val dev = open(DevSettingActivity::class.java, openSettings(), "开发者模式")
        tapRow(dev.binding.rvContent, "测试支付宝开通会员")
        // The toast is polled because the answer comes back from the backend. 未支付 is the unpaid
        // answer, and no payment screen may be started afterwards.
        TestProgram.waitFor("the Alipay answer") { toast(dev)?.takeIf { it == "未支付" } }
        assertNull(shadowOf(dev).nextStartedActivity)
    }

    /** Home, the 我的 tab, its 设置 row: the settings screen. */
    private fun openSettings(): SettingActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.bottomNav.selectedItemId = R.id.menu_mine
        // idle runs the main looper's queued work, so the MineFragment that the tab switch adds is
        // attached before the lookup. single fails if the fragment is missing or present twice.
        shadowOf(Looper.getMainLooper()).idle()
        val mine = home.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        tapRow(mine.binding.rvMineItems, "设置")
        // SettingActivity is built from the intent the 设置 row started, so it gets the same extras
        // as the real tap would give it.
        return Robolectric.buildActivity(SettingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    /** The screen that the row [name] of [from]'s list opens. */
    private fun <T : FragmentActivity> open(type: Class<T>, from: SettingActivity, name: String): T {
        // The component is checked before the activity is built, so a row that opens the wrong
        // screen fails here, with both class names in the message.
        tapRow(from.binding.rvContent, name)
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Polls until an AlertDialog is attached to the activity. lastOrNull returns the newest one
     * when earlier prompts are still attached.
     */
    private fun alert(activity: FragmentActivity): AlertDialog =
        TestProgram.waitFor("the alert") { activity.supportFragmentManager.fragments.filterIsInstance<AlertDialog>().lastOrNull() }
}
