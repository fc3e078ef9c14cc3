package com.galletia.zsread.modules.setting

import android.content.Intent
import androidx.startup.InitializationProvider
import backend.BackendServer
import com.galletia.zsread.config.sp.SPData
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.click.ActionAdapter
import com.blankj.utilcode.util.ClipboardUtils
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.base.ActionModel
import com.galletia.zsread.data.model.IdName
import com.galletia.zsread.data.model.MineOptionsModel
import com.galletia.zsread.modules.dialog.AlertDialog
import com.galletia.zsread.modules.dialog.VersionDialog
import com.galletia.zsread.modules.home.HomeActivity
import com.galletia.zsread.modules.home.MineFragment
import com.google.android.gms.internal.mlkit_common.k4_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** K1, K3, K4 and K8: the settings hub and the screens it opens. */
@RunWith(RobolectricTestRunner::class)
class SettingJobsTest {

    @Test
    fun settingsHubRowsWork() {
        val backend = JobsBackend.start()
        TestProgram.signIn(backend)
        val (home, intent) = openMineOption(7)
        assertEquals(SettingActivity::class.java.name, intent.component!!.className)
        val setting = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        val rows = setting.actionDescList.map { it.name }
        assertEquals(listOf("账号与安全", "主题模式", "网页版常亮", "关于我们", "微信公众号", "小红书", "开发者模式"), rows)

        // The keep-screen-on switch row flips the stored setting.
        val keepOn = SPUser.wifiKeepScreenOn
        tapRow(setting.binding.rvContent, setting.actionDescList.indexOfFirst { it.id == 4 })
        assertEquals(!keepOn, SPUser.wifiKeepScreenOn)

        // 小红书 is not there yet.
        tapRow(setting.binding.rvContent, setting.actionDescList.indexOfFirst { it.id == 22 })
        assertEquals("敬请期待", toast())

        // 微信公众号: after the alert, the account's name is copied and WeChat is asked for.
        tapRow(setting.binding.rvContent, setting.actionDescList.indexOfFirst { it.id == 21 })
        val alert = TestProgram.waitFor("the alert") { alert(setting) }
        assertEquals("关注微信公众号【示例频道】", alert.title.toString())
        tap(alert.binding.tvSuccess)
        assertEquals("示例频道", ClipboardUtils.getText().toString())
        val wechat = TestProgram.waitFor("WeChat") { shadowOf(setting).nextStartedActivity }
        assertEquals("weixin://", wechat.dataString)

        // The other rows open their screens.
        for ((id, screen) in listOf(0 to AccountSafeActivity::class.java, 1 to ThemeActivity::class.java,
            2 to AboutUsActivity::class.java, 30 to DevSettingActivity::class.java)) {
            tapRow(setting.binding.rvContent, setting.actionDescList.indexOfFirst { it.id == id })
            val next = TestProgram.waitFor("row $id's screen") { shadowOf(setting).nextStartedActivity }
            assertEquals(screen.name, next.component!!.className)
        }
    }

    @Test
    fun aPublishedVersionIsOfferedAtStartAndInAboutUs() {
        val backend = JobsBackend.start()
        TestProgram.signIn(backend)
        backend.publishVersion("""{"id":"7","versionCode":200,"versionName":"2.0.0","descs":"新的阅读器","path":"${backend.baseUrl()}app.apk","sysType":"android","status":1}""")

        // HomeActivity checks the version at start and offers the new one.
        val (home, _) = openMineOption(7)
        val offered = TestProgram.waitFor("the version dialog") {
            home.supportFragmentManager.findFragmentByTag("VersionAlert") as VersionDialog?
        }
        assertEquals("2.0.0", offered.binding.tvVersionName.text.toString())
        assertEquals("新的阅读器", offered.binding.tvVersionDesc.text.toString())
        offered.dismissNow()

        val setting = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        tapRow(setting.binding.rvContent, setting.actionDescList.indexOfFirst { it.id == 2 })
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, shadowOf(setting).nextStartedActivity).setup().get()
        TestProgram.waitFor("the update") { about.binding.tvVersionAction.text.toString().takeIf { it == "更新至最新版" } }
        assertEquals("新的阅读器", about.binding.tvVersionDesc.text.toString())
        tap(about.binding.llAppVersion)
        val dialog = TestProgram.waitFor("the version dialog") {
            about.supportFragmentManager.findFragmentByTag("VersionAlert") as VersionDialog?
        }
        assertEquals("2.0.0", dialog.binding.tvVersionName.text.toString())
    }

    @Test
    fun openSourceLicencesShowTheNotices() {
        val backend = JobsBackend.start()
        // Nothing in the program opens this screen (no launcher): it is started directly.
        val licences = Robolectric.buildActivity(OpenSourceLicensesActivity::class.java).setup().get()
        val notices = TestProgram.waitFor("the notices") { licences.binding.tvNotices.text.toString().takeIf { it.isNotEmpty() } }
        assertTrue(notices.startsWith("开源许可声明"))
        assertTrue(notices.contains("androidx.appcompat:appcompat"))
    }

    @Test
    fun developerSettingsListTheToolsAndPaymentStaysUnpaid() {
        val backend = JobsBackend.start()
        TestProgram.signIn(backend)
        val (_, intent) = openMineOption(7)
        val setting = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        tapRow(setting.binding.rvContent, setting.actionDescList.indexOfFirst { it.id == 30 })
        val dev = Robolectric.buildActivity(DevSettingActivity::class.java, shadowOf(setting).nextStartedActivity).setup().get()
        val tools = (dev.binding.rvContent.adapter as app.ui.click.MultiItemAdapter).dataList.map { (it as IdName).name }
        assertEquals(15, tools.size)
        assertEquals("测试微信开通会员", tools[2])

        // The scheme row asks the system for the app's about page.
        tapRow(dev.binding.rvContent, 4)
        assertEquals("readerapp://app.example/aboutUs", TestProgram.waitFor("the scheme") { shadowOf(dev).nextStartedActivity }.dataString)

        // A test payment goes to the backend, which answers unpaid: no WeChat payment starts.
        tapRow(dev.binding.rvContent, 2)
        TestProgram.waitFor("the payment's answer") { toast()?.takeIf { it == "未支付" } }
        assertEquals(null, shadowOf(dev).nextStartedActivity)
    }

    private fun openMineOption(id: Int): Pair<HomeActivity, Intent> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.bottomNav.selectedItemId = R.id.menu_mine
        val mine = home.supportFragmentManager.findFragmentByTag(MineFragment::class.java.name) as MineFragment
        val position = TestProgram.waitFor("the Mine options") {
            mine.mineAdapter?.dataList?.indexOfFirst { (it as MineOptionsModel).id == id }?.takeIf { it >= 0 }
        }
        tapRow(mine.binding.rvMineItems, position)
        return home to TestProgram.waitFor("the option's screen") { shadowOf(home).nextStartedActivity }
    }

    private fun tapRow(rv: RecyclerView, position: Int) {
        val holder = TestProgram.waitFor("row $position") {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 4000)
            rv.findViewHolderForAdapterPosition(position)
        }
        tap(holder.itemView)
    }

    private fun alert(activity: AppCompatActivity) =
        activity.supportFragmentManager.findFragmentByTag("Alert") as AlertDialog?

    /** A tap; the app drops taps within 200 ms of the last one, so each tap of the test counts. */
    private fun tap(view: View) {
        k4_2.a = 0
        assertTrue(view.performClick())
        TestProgram.waitFor("the tap") { true }
    }
}

/**
 * The backend replacement for all the job tests of the JVM, started as TestProgram.start() starts it: the app's
 * repositories keep the client and base URL they were first made with, so a second backend on another port would
 * not be reached.
 */
internal object JobsBackend {
    private var backend: BackendServer? = null

    fun start(): BackendServer {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val server = backend ?: BackendServer.start(null).also { backend = it }
        System.setProperty("qiniu.upload.host", server.baseUrl())
        SPData.curPath = server.baseUrl()
        return server
    }
}

/** The text of the toast the app shows (ToastHelper puts it on the top activity's window). */
private fun toast(): String? = com.galletia.zsread.utils.ActivityStack.getTopActivity()?.window?.decorView
    ?.findViewById<android.widget.TextView>(R.id.toast_center)?.text?.toString()
