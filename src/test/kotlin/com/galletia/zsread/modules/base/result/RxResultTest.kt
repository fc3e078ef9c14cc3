package com.galletia.zsread.modules.base.result

import android.app.Activity
import android.content.Intent
import app.dialog2.ActivityContext
import app.res.StyleResources
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A screen started for a string (the profile editor's way) hands back the string it left with, and
 * only that: a cancelled screen or another request's result gives nothing.
 */
@RunWith(RobolectricTestRunner::class)
class RxResultTest {
    @Test
    fun startedScreenReturnsItsStringOnlyWhenLeftWithOk() {
        val controller = Robolectric.buildActivity(ActivityContext::class.java)
        controller.get().setTheme(StyleResources.ZSAppTheme)
        val activity = controller.setup().get()
        val rxResult = RxResult(activity)
        val received = ArrayList<String>()
        rxResult.start(Intent(activity, ActivityContext::class.java), 12).asString().subscribe { received.add(it) }

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ActivityContext::class.java.name, started.intent.component?.className)

        val fragment = rxResult.fragment
        fragment.onActivityResult(13, Activity.RESULT_OK, Intent().putExtra(RxResult.RESULT_DATA, "other"))
        fragment.onActivityResult(12, Activity.RESULT_OK, Intent().putExtra(RxResult.RESULT_DATA, "新的名字"))
        // The stream ended with its own result: a later start's result is that start's only.
        fragment.onActivityResult(12, Activity.RESULT_OK, Intent().putExtra(RxResult.RESULT_DATA, "later"))
        assertEquals(listOf("新的名字"), received)

        // A cancelled screen gives nothing, and ends its stream.
        rxResult.start(Intent(activity, ActivityContext::class.java), 12).asString().subscribe { received.add(it) }
        fragment.onActivityResult(12, Activity.RESULT_CANCELED, null)
        fragment.onActivityResult(12, Activity.RESULT_OK, Intent().putExtra(RxResult.RESULT_DATA, "after"))
        assertEquals(listOf("新的名字"), received)

        // The helper finds the same result fragment again instead of adding a second one.
        assertEquals(fragment, RxResult(activity).fragment)
    }
}
