/*
 * Exercises SettingActivity, the screens its rows open, and the new-version offer with its
 * download, through Robolectric against TestProgram's backend. Each test signs in, then
 * openMineOption switches home to the 我的 tab, waits for the option with the given id in
 * MineFragment's adapter and taps it. It returns the home activity together with the intent it
 * started, and the caller builds the next activity from that intent. Settings rows are found by
 * their id in actionDescList and tapped through tapRow, which forces a fixed 1080×4000 layout on
 * the list so the holder at that position exists. Layout checks compare positions taken from top
 * and rect, and rowsReadable checks that each row's name and end control share a line.
 */
package com.galletia.zsread.modules.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.click.ActionAdapter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.TestProgram.tap
import com.galletia.zsread.TestProgram.toast
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.base.ActionModel
import com.galletia.zsread.data.model.IdName
import com.galletia.zsread.data.model.MineOptionsModel
import com.galletia.zsread.databinding.ItemActionBinding
import com.galletia.zsread.modules.dialog.AlertDialog
import com.galletia.zsread.modules.dialog.VersionDialog
import com.galletia.zsread.modules.home.HomeActivity
import com.galletia.zsread.modules.home.MineFragment
import com.galletia.zsread.modules.browser.WebContentActivity
import com.galletia.zsread.utils.AppUpdateDownloader
import com.galletia.zsread.utils.UploadHelper
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings hub and the screens it opens (the offline translation packs among them; the test payments: AccountSettingsTest). */
@RunWith(RobolectricTestRunner::class)
class SettingJobsTest {

    @Test
    fun settingsHubRowsWork() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend)
        // Option 7 of the 我的 list opens the settings screen. The home activity that comes back
        // with it is not needed here.
        val (home, intent) = openMineOption(7)
        assertEquals(SettingActivity::class.java.name, intent.component!!.className)
        val setting = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        val rows = setting.actionDescList.map { it.name }
        // Only the first eight names are compared, so rows added after 开发者模式 don't break the
        // check.
        assertEquals(listOf("账号与安全", "主题模式", "离线翻译包", "网页版常亮", "关于我们", "微信公众号", "小红书", "开发者模式"), rows.take(8))

        // The keep-screen-on switch row flips the stored setting.
        val keepOn = SPUser.wifiKeepScreenOn
        // Rows are looked up by id, not by position. If an id were missing, indexOfFirst would
        // give -1, no holder would exist for it, and tapRow's waitFor would keep polling.
        tapRow(setting.binding.rvContent, setting.actionDescList.indexOfFirst { it.id == 4 })
        assertEquals(!keepOn, SPUser.wifiKeepScreenOn)

        // 小红书 is not there yet.
        tapRow(setting.binding.rvContent, setting.actionDescList.indexOfFirst { it.id == 22 })
        assertEquals("敬请期待", toast())

        // 微信公众号: after the alert, the account's name is copied and WeChat is asked for.
        tapRow(setting.binding.rvContent, setting.actionDescList.indexOfFirst { it.id == 21 })
        // alert returns null until a dialog tagged Alert is attached, and waitFor retries until
        // one is.
        val alert = TestProgram.waitFor("the alert") { alert(setting) }
        assertEquals("关注微信公众号【示例频道】", alert.title.toString())
        tap(alert.binding.tvSuccess)
        // Confirming the prompt copies the account's name to the clipboard and then starts an
        // intent whose data is the app-to-app scheme checked below.
        assertEquals("示例频道", ClipboardUtils.getText().toString())
        val wechat = TestProgram.waitFor("WeChat") { shadowOf(setting).nextStartedActivity }
        assertEquals("weixin://", wechat.dataString)

        // The other rows open their screens.
        for ((id, screen) in listOf(0 to AccountSafeActivity::class.java, 1 to ThemeActivity::class.java,
            2 to AboutUsActivity::class.java, 3 to TranslatePackageActivity::class.java, 30 to DevSettingActivity::class.java)) {
            tapRow(setting.binding.rvContent, setting.actionDescList.indexOfFirst { it.id == id })
            val next = TestProgram.waitFor("row $id's screen") { shadowOf(setting).nextStartedActivity }
            assertEquals(screen.name, next.component!!.className)
        }
    }

    /** The offline translation packs: each row shows its language and hint, and its download or remove button, with no layout placeholder. */
    @Test
    fun offlinePackRowsShowTheirOwnHintAndButtons() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend)
        val setting = Robolectric.buildActivity(SettingActivity::class.java, openMineOption(7).second).setup().get()
        // Id 3 is the offline translation packs row.
        tapRow(setting.binding.rvContent, setting.actionDescList.indexOfFirst { it.id == 3 })
        val packs = Robolectric.buildActivity(TranslatePackageActivity::class.java, shadowOf(setting).nextStartedActivity).setup().get()
        // Polls until more than one row is laid out, so the checks below cover several packs and
        // not only the first.
        val list = TestProgram.waitFor("the packs") {
            packs.findViewById<RecyclerView>(R.id.rv_content)!!.takeIf { it.childCount > 1 }
        }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // At least one row must show a language hint in tv_lang_temp, here (英语).
        assertTrue(rows.any { it.findViewById<TextView>(R.id.tv_lang_temp)!!.let { hint -> hint.isShown && hint.text == "(英语)" } })
        for (row in rows) {
            val shown = listOf(R.id.tv_lang_hint, R.id.tv_lang_temp).map { row.findViewById<TextView>(it)!! }.filter { it.isShown }
            // A shown hint that still reads 离线翻译包 would be the layout's own text rather than the
            // row's.
            assertFalse(shown.any { it.text == "离线翻译包" })
            // Every row must show at least one of iv_lang_down, iv_lang_move or lv_lang_down.
            assertTrue(listOf(R.id.iv_lang_down, R.id.iv_lang_move, R.id.lv_lang_down).any { row.findViewById<View>(it)!!.isShown })
        }
    }

    @Test
    fun settingsScreensShowTheirRowsReadably() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend)
        val setting = Robolectric.buildActivity(SettingActivity::class.java, openMineOption(7).second).setup().get()
        // Every row is on screen above 退出登录, its arrow or switch on its name's line, with no fixed 卡片.
        val logout = setting.binding.btnLogout
        // Each row's bottom (its window top plus its height) must be at or above the top of the
        // logout button.
        rowsReadable(setting, setting.binding.rvContent).forEach { assertTrue(it.tvName.text.toString(), top(it.root) + it.root.height <= top(logout)) }

        for ((id, screen) in listOf(0 to AccountSafeActivity::class.java, 2 to AboutUsActivity::class.java, 3 to TranslatePackageActivity::class.java)) {
            tapRow(setting.binding.rvContent, setting.actionDescList.indexOfFirst { it.id == id })
            // The activity is built from the intent the row started, then polled until its decor
            // view has a height, so that the positions read below come from a real layout.
            val next = Robolectric.buildActivity(screen, TestProgram.waitFor("row $id's screen") { shadowOf(setting).nextStartedActivity }).setup().get()
            TestProgram.waitFor("row $id's screen laid out") { next.window.decorView.takeIf { it.height > 0 } }
            // The list must be empty: any view whose text names SmartRefreshLayout is that
            // layout's warning.
            assertEquals("the refresh layout's warning", emptyList<View>(), TestProgram.texts(next, "SmartRefreshLayout"))
            // The account screen fills its list after it opens, so the list is polled until four
            // readable rows are there.
            if (next is AccountSafeActivity) TestProgram.waitFor("the account's rows") { rowsReadable(next, next.binding.rvContent).takeIf { it.size == 4 } }
            // The label's visible rectangle must lie inside the version row's rectangle, so the
            // update label is drawn within that row.
            if (next is AboutUsActivity) assertTrue("the update label in the version row", rect(next.binding.llAppVersion).contains(rect(next.binding.tvVersionAction)))
        }
    }

    @Test
    fun aPublishedVersionIsOfferedAtStartAndInAboutUs() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend)
        // The release's package is put on the file host through the app's own uploader.
        val apk = File(RuntimeEnvironment.getApplication().cacheDir, "zsread_2.0.0.apk").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // fetchToken emits the upload token, which uploadFile uses to store the package at
        // apk/zsread_2.0.0.apk. blockingFirst waits for the upload to finish before the version
        // that points at it is published.
        UploadHelper.fetchToken().flatMap { UploadHelper.uploadFile(it as String, "apk/zsread_2.0.0.apk", apk.path, false) }.blockingFirst()
        // The published path points at the uploaded file under the backend's base URL, so that the
        // download below fetches those same bytes.
        backend.publishVersion("""{"id":"7","versionCode":200,"versionName":"2.0.0","descs":"新的阅读器","path":"${backend.baseUrl()}apk/zsread_2.0.0.apk","sysType":"android","status":1}""")

        // HomeActivity checks the version at start and offers the new one.
        val (home, _) = openMineOption(7)
        val offered = TestProgram.waitFor("the version dialog") {
            // The dialog is found by its VersionAlert tag. The nullable cast yields null until the
            // dialog is attached, which keeps waitFor polling.
            home.supportFragmentManager.findFragmentByTag("VersionAlert") as VersionDialog?
        }
        assertEquals("2.0.0", offered.binding.tvVersionName.text.toString())
        assertEquals("新的阅读器", offered.binding.tvVersionDesc.text.toString())
        // dismissNow removes the dialog at once, so the later lookups under the VersionAlert tag
        // can't find this one.
        offered.dismissNow()

        val setting = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        tapRow(setting.binding.rvContent, setting.actionDescList.indexOfFirst { it.id == 2 })
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, shadowOf(setting).nextStartedActivity).setup().get()
        assertEquals("V1.0.0", about.binding.tvVersion.text.toString())
        // The action label changes only once About's own check has answered, so it is polled.
        TestProgram.waitFor("the update") { about.binding.tvVersionAction.text.toString().takeIf { it == "更新至最新版" } }
        assertEquals("新的阅读器", about.binding.tvVersionDesc.text.toString())
        tap(about.binding.llAppVersion)
        val dialog = TestProgram.waitFor("the version dialog") {
            about.supportFragmentManager.findFragmentByTag("VersionAlert") as VersionDialog?
        }
        assertEquals("2.0.0", dialog.binding.tvVersionName.text.toString())

        // 立即更新 downloads the package in the background (to be installed once there).
        tap(dialog.binding.tvVersionUpdate)
        assertEquals("正在后台下载新版本，完成后自动安装", toast())
        // The package is saved under appFilesPathLazy with a name starting zsread_app_2.0.0_. The
        // length check keeps waiting while the file is still partly written.
        val downloaded = TestProgram.waitFor("the package") {
            File(StoragePaths.appFilesPathLazy.value).listFiles()
                ?.firstOrNull { it.name.startsWith("zsread_app_2.0.0_") && it.length() == apk.length() }
        }
        // Bytes equal to the uploaded apk show that the download came from the published path.
        assertTrue(downloaded.readBytes().contentEquals(apk.readBytes()))
        // The version's watcher (it installs the package and reports the download) ends with the download.
        TestProgram.waitFor("the watcher's end") { AppUpdateDownloader.bizIdTasks.isEmpty().takeIf { it } }

        // The agreements, the ICP number and the copyright.
        assertEquals("ICP备案号: 蜀ICP备2023032499号-2A", about.binding.tvAboutIcp.text.toString())
        assertTrue(about.binding.tvAboutCopyright.text.toString().contains("2023-${java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)}"))
        tap(about.binding.llUserAgreement)
        val agreement = TestProgram.waitFor("the agreement") { shadowOf(about).nextStartedActivity }
        assertEquals(WebContentActivity::class.java.name, agreement.component!!.className)
        // The agreement's path extra is fetched for real, and the page it returns must carry the
        // title yhxy.
        assertTrue(URL(agreement.getStringExtra("path")).readText().contains("<title>yhxy</title>"))
    }

    @Test
    fun updatesAreOfferedOnlyWhenNewerAndNotIgnoredUnlessForced() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend)
        // All the version codes below are built from the running app's own code, so the checks
        // hold whatever its value is. Codes at +50, +100 and +101 count as newer, and an equal
        // code does not.
        val installed = AppUtils.getAppVersionCode()

        // The installed version is published: the offer an earlier check left in the cache is withdrawn.
        backend.publishVersion("""{"id":"1","versionCode":$installed,"versionName":"1.0.0","descs":"当前版本"}""")
        // A cached offer 50 codes above the installed one makes About show 更新至最新版 at first, until
        // its check against the backend replaces that label.
        SPUser.aboutVersionCache = """{"versionCode":${installed + 50},"versionName":"1.5.0","descs":"旧的缓存"}"""
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("更新至最新版", about.binding.tvVersionAction.text.toString())
        TestProgram.waitFor("the check") { about.binding.tvVersionAction.text.toString().takeIf { it == "已是最新版" } }
        // The backend's code equals the installed one, so the check clears the cache to an empty
        // string.
        assertEquals("", SPUser.aboutVersionCache)
        // Tapping the row when already up to date only shows a toast; no VersionAlert dialog is
        // added.
        tap(about.binding.llAppVersion)
        assertEquals("已是最新版本", toast())
        assertNull(about.supportFragmentManager.findFragmentByTag("VersionAlert"))

        // A newer version the user closed is not offered at the next start (About still shows it).
        backend.publishVersion("""{"id":"2","versionCode":${installed + 100},"versionName":"2.0.0","descs":"新版"}""")
        val first = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Closing the offer with ivVersionClose stores that version's code, installed + 100, in
        // SPSaveUId.ignoreVersion.
        tap(TestProgram.waitFor("the offer") { first.supportFragmentManager.findFragmentByTag("VersionAlert") as VersionDialog? }.binding.ivVersionClose)
        assertEquals(installed + 100, SPSaveUId.ignoreVersion)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // About is still expected to offer the update; ignoreVersion only keeps the home screen
        // from showing the offer at start.
        val about2 = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        TestProgram.waitFor("the check") { about2.binding.tvVersionAction.text.toString().takeIf { it == "更新至最新版" } }
        assertNull(home.supportFragmentManager.findFragmentByTag("VersionAlert"))

        // A forced version is offered although ignored, and the offer can't be dismissed.
        backend.publishVersion("""{"id":"3","versionCode":${installed + 101},"versionName":"2.0.1","descs":"必须更新","isForce":true}""")
        // The forced version's code is marked as ignored on purpose. isForce must still make the
        // start screen offer it, and isCancelable false means back presses and outside taps don't
        // close the dialog.
        SPSaveUId.ignoreVersion = installed + 101
        val home2 = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val forced = TestProgram.waitFor("the forced offer") {
            home2.supportFragmentManager.findFragmentByTag("VersionAlert") as VersionDialog?
        }
        assertEquals("2.0.1", forced.binding.tvVersionName.text.toString())
        assertFalse(forced.isCancelable)
    }

    @Test
    fun openSourceLicencesShowTheNotices() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend)
        val (_, intent) = openMineOption(7)
        val setting = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        tapRow(setting.binding.rvContent, setting.actionDescList.indexOfFirst { it.id == 2 })
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, shadowOf(setting).nextStartedActivity).setup().get()
        tap(about.binding.llOpenSourceLicenses)
        val next = TestProgram.waitFor("the licences") { shadowOf(about).nextStartedActivity }
        val licences = Robolectric.buildActivity(OpenSourceLicensesActivity::class.java, next).setup().get()
        // The notices load after the screen opens, so the text is polled until it is non-empty. It
        // must begin with 开源许可声明 and list the appcompat artifact.
        val notices = TestProgram.waitFor("the notices") { licences.binding.tvNotices.text.toString().takeIf { it.isNotEmpty() } }
        assertTrue(notices.startsWith("开源许可声明"))
        assertTrue(notices.contains("androidx.appcompat:appcompat"))
        assertEquals("开源许可", licences.findViewById<android.widget.TextView>(R.id.tv_title_name)!!.text.toString())
    }

    @Test
    fun developerSettingsListTheToolsAndOpenTheAboutScheme() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend)
        val (_, intent) = openMineOption(7)
        val setting = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        tapRow(setting.binding.rvContent, setting.actionDescList.indexOfFirst { it.id == 30 })
        val dev = Robolectric.buildActivity(DevSettingActivity::class.java, shadowOf(setting).nextStartedActivity).setup().get()
        // The developer list's adapter holds IdName items. It must hold exactly 15 tools, with the
        // third named 测试微信开通会员.
        val tools = (dev.binding.rvContent.adapter as app.ui.click.MultiItemAdapter).dataList.map { (it as IdName).name }
        assertEquals(15, tools.size)
        assertEquals("测试微信开通会员", tools[2])

        // The scheme row asks the system for the app's about page, which the app's about screen answers.
        tapRow(dev.binding.rvContent, 4)
        val scheme = TestProgram.waitFor("the scheme") { shadowOf(dev).nextStartedActivity }
        assertEquals("readerapp://app.example/aboutUs", scheme.dataString)
        // resolveActivity asks the package manager which activity answers the started intent. It
        // must be AboutUsActivity, so the app handles its own about scheme.
        assertEquals(AboutUsActivity::class.java.name, dev.packageManager.resolveActivity(scheme, 0)?.activityInfo?.name)
    }

    /**
     * Switches home to 我的 and taps the option whose MineOptionsModel id is id. The position is
     * polled because the adapter may fill only after the fragment attaches, and takeIf drops the
     * -1 of a missing option. The returned intent has already been taken off home's queue of
     * started activities.
     */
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
        // findViewHolderForAdapterPosition returns null until a layout has bound that position.
        // Measuring and laying the list out at 1080×4000 on every attempt gets the rows within
        // that height bound while waitFor polls.
        val holder = TestProgram.waitFor("row $position") {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 4000)
            rv.findViewHolderForAdapterPosition(position)
        }
        tap(holder.itemView)
    }

    /**
     * Top edge in window coordinates, so views with different parents can be compared.
     */
    private fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    /**
     * Visible part of the view in screen coordinates; the rectangle is empty when the view isn't
     * drawn.
     */
    private fun rect(view: View) = Rect().also { view.getGlobalVisibleRect(it) }

    /** The rows laid out in [rv]: no 卡片 on screen, each row's arrow or switch beside its name. */
    private fun rowsReadable(activity: Activity, rv: RecyclerView): List<ItemActionBinding> {
        // Binds every child of rv as an ItemActionBinding, so every child must use that row
        // layout. Polls until at least one row is laid out.
        val rows = TestProgram.waitFor("the rows laid out") { (0 until rv.childCount).map { ItemActionBinding.bind(rv.getChildAt(it)) }.takeIf { it.isNotEmpty() } }
        assertEquals(emptyList<View>(), TestProgram.texts(activity, "卡片"))
        for (row in rows) {
            // The end control is the switch when it is shown, and the arrow otherwise.
            val end = if (row.swAction.isShown) row.swAction else row.ivNext
            // The two vertical spans must overlap: the end control's top must be above the name's
            // bottom, and the name's top above the control's bottom. A name at 100–140 with an
            // arrow at 110–134 passes; an arrow at 140–164 fails.
            assertTrue(row.tvName.text.toString(), top(end) < top(row.tvName) + row.tvName.height && top(row.tvName) < top(end) + end.height)
        }
        return rows
    }

    /**
     * Looks the dialog up by its Alert tag and returns null until it is attached.
     */
    private fun alert(activity: AppCompatActivity) =
        activity.supportFragmentManager.findFragmentByTag("Alert") as AlertDialog?
}
