package com.galletia.zsread.modules.cloud

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.modules.setting.JobsBackend
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.data.model.MineOptionsModel
import com.galletia.zsread.modules.dialog.AlertDialog
import com.galletia.zsread.modules.home.HomeActivity
import com.galletia.zsread.modules.home.MineFragment
import com.google.android.gms.internal.mlkit_common.k4_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J3 and J4: the cloud sync settings and the cloud library, reached from the Mine tab's "云同步" option. */
@RunWith(RobolectricTestRunner::class)
class CloudSyncJobsTest {

    @Test
    fun cloudSyncSettingsToggleAfterTheDisclaimerAndShowTheQuota() {
        val backend = JobsBackend.start()
        TestProgram.signIn(backend)
        val intent = openMineOption(9)
        assertEquals(CloudSyncActivity::class.java.name, intent.component!!.className)
        val cloud = Robolectric.buildActivity(CloudSyncActivity::class.java, intent).setup().get()

        // The account's quota comes from /apk/account/info: a new account has 1 GB.
        TestProgram.waitFor("the quota") {
            cloud.binding.tvCloudProgress.text.toString().takeIf { it.contains("总容量 1") && it.contains("GB") }
        }
        // The first visit explains cloud sync once.
        TestProgram.waitFor("the help") { alert(cloud)?.takeIf { it.title.toString() == "云同步说明" } }.dismissNow()

        // Turning auto sync on asks for the disclaimer first; the switch stays off until it is agreed.
        assertFalse(SPSaveUId.isAutoCloudSync)
        tap(cloud.binding.tsCloudSync)
        val disclaimer = TestProgram.waitFor("the disclaimer") { alert(cloud)?.takeIf { it.title.toString() == "开启云同步" } }
        assertFalse(cloud.binding.tsCloudSync.isChecked)
        tap(disclaimer.binding.tvSuccess)
        TestProgram.waitFor("auto sync on") { SPSaveUId.isAutoCloudSync.takeIf { it } }
        assertTrue(cloud.binding.tsCloudSync.isChecked)
        assertFalse(SPSaveUId.isShowCloudSyncAlert)

        // Mobile data is a plain switch.
        val sim = SPSaveUId.isSimNetwork
        cloud.binding.tsCloudSim.performClick()
        assertEquals(!sim, SPSaveUId.isSimNetwork)
    }

    private fun openMineOption(id: Int): Intent {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.bottomNav.selectedItemId = R.id.menu_mine
        val mine = home.supportFragmentManager.findFragmentByTag(MineFragment::class.java.name) as MineFragment
        val rv = mine.binding.rvMineItems
        val position = TestProgram.waitFor("the Mine options") {
            mine.mineAdapter?.dataList?.indexOfFirst { (it as MineOptionsModel).id == id }?.takeIf { it >= 0 }
        }
        val holder = TestProgram.waitFor("option $id's row") {
            rv.measure(0, 0)
            rv.layout(0, 0, 1080, 2400)
            rv.findViewHolderForAdapterPosition(position)
        }
        tap(holder.itemView)
        return TestProgram.waitFor("the option's screen") { shadowOf(home).nextStartedActivity }
    }

    private fun alert(activity: AppCompatActivity) =
        activity.supportFragmentManager.findFragmentByTag("Alert") as AlertDialog?

    /** A tap; the app drops taps within 200 ms of the last one, so each tap of the test counts. */
    private fun tap(view: android.view.View) {
        k4_2.a = 0
        assertTrue(view.performClick())
        TestProgram.waitFor("the tap") { true }
    }
}
