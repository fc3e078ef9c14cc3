package com.galletia.zsread.modules.account

import com.galletia.zsread.TestProgram
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.config.sp.SPData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The environment switch of a debug build: five quick taps on the login slogan open EvnPathActivity, which
 * shows the current base URL, keeps the one the user saves and lists it the next time; ZSConfig.getBaseUrl
 * then answers it.
 */
@RunWith(RobolectricTestRunner::class)
class EnvPathTest {

    @Test
    fun savedBaseUrlIsKeptAndUsed() {
        val backend = TestProgram.start()
        val login = Robolectric.buildActivity(LoginHomeActivity::class.java).setup().get()
        assertTrue(ZSConfig.isDebug())
        assertEquals("请求路径: ${backend.baseUrl()}", login.binding.tvLoginEnv.text.toString())
        repeat(5) { login.binding.tvLoginSlogan.performClick() }
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(EvnPathActivity::class.java.name, intent.component?.className)

        val controller = Robolectric.buildActivity(EvnPathActivity::class.java, intent).setup()
        val screen = controller.get()
        TestProgram.waitFor("the current path") { screen.binding.etContent.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals(backend.baseUrl(), screen.binding.etContent.text.toString())
        val chosen = "http://dev.books.example/"
        screen.binding.etContent.setText(chosen)
        TestProgram.tap(screen.binding.btnSave)
        // The screen then closes the app after 200 ms so that the next start reads the path: the test ends it first.
        controller.pause().stop().destroy()

        assertEquals(chosen, SPData.curPath)
        assertEquals(chosen, ZSConfig.getBaseUrl())
        assertEquals(listOf(chosen), SPData.envPaths.toList())
        val again = Robolectric.buildActivity(EvnPathActivity::class.java).setup().get()
        TestProgram.waitFor("the saved path") { again.binding.etContent.text.toString().takeIf { it == chosen } }
        // The two built-in paths, then the saved one.
        assertEquals(3, again.binding.rvContent.adapter!!.itemCount)
        SPData.curPath = backend.baseUrl()
    }
}
