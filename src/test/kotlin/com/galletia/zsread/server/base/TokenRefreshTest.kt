package com.galletia.zsread.server.base

import com.galletia.zsread.TestProgram
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.modules.account.AccountProgram
import com.galletia.zsread.modules.account.LoginHomeActivity
import com.galletia.zsread.modules.dialog.AlertDialog
import com.galletia.zsread.modules.home.HomeActivity
import com.galletia.zsread.modules.setting.AccountSafeActivity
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
 * The session: a request that the backend refuses for its access token refreshes the tokens and is made again;
 * when the refresh token is refused too, the user is signed out and the home screen opens the login screen,
 * which says why.
 */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {

    @Test
    fun refusedTokenIsRefreshedOrTheUserSignsInAgain() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend, "13700000006")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        // Both tokens refused (an unknown token answers as an expired one does).
        AccessTokenCache.saveAccessToken("expired-access")
        AccessTokenCache.saveRefreshToken("expired-refresh")
        Robolectric.buildActivity(AccountSafeActivity::class.java).setup()
        val login = TestProgram.waitFor("the login screen") { shadowOf(home).nextStartedActivity }
        assertEquals(LoginHomeActivity::class.java.name, login.component?.className)
        assertTrue(login.getBooleanExtra("alert", false))
        assertFalse(SPUser.isLogin())
        val loginScreen = Robolectric.buildActivity(LoginHomeActivity::class.java, login).setup().get()
        val alert = TestProgram.waitFor("the alert") {
            loginScreen.supportFragmentManager.fragments.filterIsInstance<AlertDialog>().firstOrNull()
        }
        assertEquals("登录提示", alert.title.toString())
        assertEquals("登录失效或同时登录设备超限，请重新登录", alert.message.toString())

        // Signed in again, only the access token refused: it is refreshed and the request goes through.
        TestProgram.signIn(backend, "13700000006")
        AccessTokenCache.saveAccessToken("expired-access")
        val safe = Robolectric.buildActivity(AccountSafeActivity::class.java).setup().get()
        TestProgram.waitFor("the account rows") { safe.binding.rvContent.adapter?.itemCount?.takeIf { it == 4 } }
        assertNotEquals("expired-access", AccessTokenCache.obtainAccessToken())
        assertTrue(SPUser.isLogin())
        assertEquals("13700000006", SPUser.user.phone)
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
