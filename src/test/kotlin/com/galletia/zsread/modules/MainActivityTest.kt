package com.galletia.zsread.modules

import android.os.Looper
import android.view.View
import com.galletia.zsread.ZSReadApplication
import com.galletia.zsread.config.sp.SPData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The program's start: the manifest's Application and launcher come up, and on a first run the launcher shows
 * the agreement dialog and waits on it, opening no other screen before the user agrees.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun firstRunShowsTheAgreementDialog() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is ZSReadApplication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)

        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val binding = activity.binding
        assertEquals(View.VISIBLE, binding.flDialog.visibility)
        assertEquals("欢迎使用枕上读书", binding.tvTitle.text.toString())
        assertTrue(binding.tvMessage.text.toString().contains("《用户协议》"))
        assertEquals("同意", binding.tvSuccess.text.toString())
        assertFalse(SPData.isShownGuide)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }
}
