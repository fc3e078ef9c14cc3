package app.res

import android.view.LayoutInflater
import android.widget.TextView
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LayoutResTest {
    @Test
    fun pinnedLayoutInflatesWithItsPinnedViewId() {
        val root = LayoutInflater.from(RuntimeEnvironment.getApplication())
            .inflate(LayoutRes.activity_open_source_licenses, null)
        assertNotNull(root.findViewById<TextView>(ViewIds.tv_notices))
    }
}
