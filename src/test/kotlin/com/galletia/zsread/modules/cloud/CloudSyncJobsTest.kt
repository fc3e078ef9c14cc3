/*
 * Drives the cloud sync screens end to end under Robolectric against the test backend. Each test
 * starts the backend, signs in and seeds books in the local database, either imported here or
 * uploaded through ResourceApi as if from another device, then taps through the Mine tab, the
 * cloud sync screen and the cloud library. openMineOption returns the intent that a Mine option
 * starts. openCloudLibrary builds the cloud sync screen from that intent and then the library
 * screen it opens, and row makes the library's RecyclerView bind a given position. The SPSaveUId
 * flags and the active network outlive a test in the same JVM, so each test sets them where its
 * outcome depends on them.
 */
package com.galletia.zsread.modules.cloud

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.database.schema.AppDatabaseHolder
import app.theme.SyncStatus
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.TestProgram.tap
import com.galletia.zsread.TestProgram.toast
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.model.MineOptionsModel
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.databinding.ItemCloudSyncManagerBinding
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.book.TestBooks
import com.galletia.zsread.modules.browser.WebContentActivity
import com.galletia.zsread.modules.browser.follow
import com.galletia.zsread.modules.dialog.AlertDialog
import com.galletia.zsread.modules.home.BookListFragment
import com.galletia.zsread.modules.home.HomeActivity
import com.galletia.zsread.modules.home.MineFragment
import com.galletia.zsread.modules.home.row as shelfRow
import com.galletia.zsread.modules.home.shelf
import com.galletia.zsread.server.repo.ResourceApi
import com.galletia.zsread.utils.BookFileHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

/** The cloud sync settings (turning sync on uploads the shelf's books at once) and the cloud library, reached from the Mine tab's "云同步" option. */
@RunWith(RobolectricTestRunner::class)
class CloudSyncJobsTest {

    @Test
    fun cloudSyncSettingsToggleAfterTheDisclaimerAndShowTheQuota() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend)
        // The account's first visit (the JVM's other tests may have been here already).
        SPSaveUId.showCloudAlertVersion = 0
        // The help alert must show on this visit and auto sync must start off, so that the
        // disclaimer path below is taken.
        SPSaveUId.isShowCloudSyncAlert = true
        SPSaveUId.isAutoCloudSync = false
        // Wi-Fi is active for the upload below; the third test shows that a transfer on mobile
        // data, with the mobile data switch off, is refused.
        onWifi()
        // A book imported before cloud sync is turned on.
        val book = TestBooks.import(TestBooks.txt(File(TestBooks.dir(), "山居记.txt")))
        // A filled-in file hash shows the import has written the row before the cloud screens
        // open.
        TestProgram.waitFor("the book's row synced") { AppDatabaseHolder.getDatabase().bookDao.findById(book.id)?.bookFileHash }
        // 9 is matched against MineOptionsModel.id in openMineOption, and the screen its option
        // starts must be CloudSyncActivity.
        val intent = openMineOption(9)
        assertEquals(CloudSyncActivity::class.java.name, intent.component!!.className)
        // setup() takes the activity through create, start and resume, so its bindings and
        // requests are live.
        val cloud = Robolectric.buildActivity(CloudSyncActivity::class.java, intent).setup().get()

        // The account's quota comes from /apk/account/info: a new account has 1 GB.
        TestProgram.waitFor("the quota") {
            // The poll goes on until the progress text contains both "总容量 1" and "GB".
            cloud.binding.tvCloudProgress.text.toString().takeIf { it.contains("总容量 1") && it.contains("GB") }
        }
        // The first visit explains cloud sync once.
        TestProgram.waitFor("the help") { alert(cloud)?.takeIf { it.title.toString() == "云同步说明" } }.dismissNow()

        // Turning auto sync on asks for the disclaimer first; the switch stays off until it is agreed.
        assertFalse(SPSaveUId.isAutoCloudSync)
        // The tap only asks: the preference and the switch change after the disclaimer's confirm
        // button is tapped.
        tap(cloud.binding.tsCloudSync)
        val disclaimer = TestProgram.waitFor("the disclaimer") { alert(cloud)?.takeIf { it.title.toString() == "开启云同步" } }
        assertFalse(cloud.binding.tsCloudSync.isChecked)
        // Its link opens the disclaimer's page.
        val message = disclaimer.binding.tvMessage
        (message.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(message) }
        // The span's onClick starts a WebContentActivity from the cloud screen, and follow gives
        // that activity so its WebView can be read.
        val page = follow(cloud, WebContentActivity::class.java)
        // The page lies under the backend's base URL, so the link follows whichever backend the
        // test started.
        assertEquals(backend.baseUrl() + "h5/cloud_sync_disclaimer.html", shadowOf(page.binding.wvContent).lastLoadedUrl)
        tap(disclaimer.binding.tvSuccess)
        TestProgram.waitFor("auto sync on") { SPSaveUId.isAutoCloudSync.takeIf { it } }
        assertTrue(cloud.binding.tsCloudSync.isChecked)
        // isShowCloudSyncAlert, set true at the start, is false once the disclaimer is agreed.
        assertFalse(SPSaveUId.isShowCloudSyncAlert)
        // Turning it on uploads the shelf's book at once (the sync loop's next round is minutes away).
        TestProgram.waitFor("the book's upload") {
            // A non-empty resourceId marks an uploaded file; cloudBook sets the same field after
            // its own upload.
            AppDatabaseHolder.getDatabase().bookDao.findById(book.id)?.resourceId?.takeIf { it.isNotEmpty() }
        }

        // Mobile data is a plain switch.
        val sim = SPSaveUId.isSimNetwork
        // The test only checks that the switch inverts whatever value earlier tests left, e.g.
        // false becomes true.
        cloud.binding.tsCloudSim.performClick()
        assertEquals(!sim, SPSaveUId.isSimNetwork)
    }

    @Test
    fun cloudLibraryPagesSearchesDownloadsAndDeletes() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend)
        // Three books held on the backend, each with no file on this device.
        val books = listOf(cloudBook("三体", "第一章 科学边界"), cloudBook("活着", "第一章 福贵"), cloudBook("围城", "第一章 方鸿渐"))

        val (_, manager) = openCloudLibrary()
        val adapter = manager.cloudSyncManagerAdapter
        // Names are compared as sets, so the order the backend returns doesn't matter.
        fun names() = adapter.dataList.map { (it as BookEntity).name }.toSet()
        TestProgram.waitFor("the cloud books") { names().takeIf { it == books.map { b -> b.name }.toSet() } }

        // Search by name.
        manager.binding.etCloudContent.setText("活")
        // The search action submits the typed text; of the three names, only 活着 contains 活.
        manager.binding.etCloudContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestProgram.waitFor("the search") { names().takeIf { it == setOf("活着") } }
        tap(manager.binding.icClearText)
        TestProgram.waitFor("the whole library") { names().takeIf { it.size == 3 } }

        // Download 三体 to this device, on Wi-Fi: its file comes from the backend.
        onWifi()
        val santi = books[0]
        // Rows are found by id because the list's order is the backend's; row then scrolls to that
        // position and binds it.
        tap(row(manager.binding.rvContent, adapter.dataList.indexOfFirst { (it as BookEntity).id == santi.id }).btnCloudDown)
        val downloaded = TestProgram.waitFor("the download") {
            AppDatabaseHolder.getDatabase().bookDao.findById(santi.id)?.takeIf { it.isLocalExist }
        }
        // The downloaded file holds exactly the text cloudBook wrote before it deleted its copy.
        assertEquals("第一章 科学边界", File(downloaded.bookPath).readText())

        // Delete 围城 from the cloud: edit, select, delete, confirm.
        val weicheng = books[2]
        // The title bar's right text puts the list into edit mode, where each row's check box can
        // be tapped.
        tap(manager.titleBar.rightText)
        assertEquals("the refresh layout's warning", emptyList<View>(), TestProgram.texts(manager, "SmartRefreshLayout"))
        tap(row(manager.binding.rvContent, adapter.dataList.indexOfFirst { (it as BookEntity).id == weicheng.id }).ivCloudCheck)
        tap(manager.binding.llActionDel)
        val confirm = TestProgram.waitFor("the confirmation") { alert(manager) }
        // The 1 in the message is the number of rows selected.
        assertEquals("确认将所选1本书从云端删除吗？删除后将无法恢复。", confirm.message.toString())
        tap(confirm.binding.tvSuccess)
        TestProgram.waitFor("the deletion") { names().takeIf { it == setOf("三体", "活着") } }
        // 围城 had no local file and its row is kept as DELETED; the next test shows that a book
        // with a local file becomes LOCAL_ONLY instead.
        assertEquals(SyncStatus.DELETED.value, AppDatabaseHolder.getDatabase().bookDao.findById(weicheng.id)!!.status)
    }

    @Test
    fun downloadWaitsForWifiUnlessMobileDataIsAllowedAndDeletingKeepsTheLocalCopy() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend)
        val book = cloudBook("三体", "第一章 科学边界")
        val (cloud, manager) = openCloudLibrary()
        // With one cloud book, it is position 0 in every row call below.
        TestProgram.waitFor("the cloud book") { manager.cloudSyncManagerAdapter.dataList.takeIf { it.size == 1 } }

        // On mobile data (the device's network here) with mobile data not allowed, the download is refused.
        if (cloud.binding.tsCloudSim.isChecked) cloud.binding.tsCloudSim.performClick()
        // onWifi isn't called here, so the active network stays the device's default, and the
        // switch was just forced off whatever state earlier tests left.
        tap(row(manager.binding.rvContent, 0).btnCloudDown)
        TestProgram.waitFor("the refusal") { toast()?.takeIf { it == "下载失败" } }
        // The refused download leaves isLocalExist false.
        assertFalse(AppDatabaseHolder.getDatabase().bookDao.findById(book.id)!!.isLocalExist)

        // Allowing mobile data on the cloud sync screen lets it through.
        cloud.binding.tsCloudSim.performClick()
        assertTrue(SPSaveUId.isSimNetwork)
        // The same row is tapped again; only isSimNetwork has changed.
        tap(row(manager.binding.rvContent, 0).btnCloudDown)
        val local = TestProgram.waitFor("the download") {
            AppDatabaseHolder.getDatabase().bookDao.findById(book.id)?.takeIf { it.isLocalExist }
        }

        // Deleting a book that is also on this device only takes it out of the cloud: the shelf keeps it.
        tap(manager.titleBar.rightText)
        tap(row(manager.binding.rvContent, 0).ivCloudCheck)
        tap(manager.binding.llActionDel)
        tap(TestProgram.waitFor("the confirmation") { alert(manager) }.binding.tvSuccess)
        TestProgram.waitFor("the deletion") { manager.cloudSyncManagerAdapter.dataList.takeIf { it.isEmpty() } }
        // The row is still in the database after the cloud list has emptied.
        val kept = AppDatabaseHolder.getDatabase().bookDao.findById(book.id)!!
        assertEquals(SyncStatus.LOCAL_ONLY.value, kept.status)
        // The path comes from the download, so the file read here is the one the cloud deletion
        // had to leave in place.
        assertEquals("第一章 科学边界", File(local.bookPath).readText())
    }

    @Test
    fun batchDownloadFromTheShelfCountsTheBooksItDownloads() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend)
        val books = listOf(cloudBook("三体", "第一章 科学边界"), cloudBook("活着", "第一章 福贵"))
        onWifi()
        // shelf() gives the home activity and the shelf's list view; findFragment finds the
        // BookListFragment that the list belongs to.
        val (home, list) = shelf()
        val shelf = FragmentManager.findFragment<BookListFragment>(list)

        // 选择 → both books → 批量下载 → 确认.
        TestProgram.waitFor("the books on the shelf") { books.map { shelfRow(list, it.name) }.takeIf { null !in it } }
        tap(home.findViewById<View>(R.id.tv_book_select)!!)
        books.forEach { tap(shelfRow(list, it.name)!!) }
        tap(home.binding.llBatchDownload)
        // These alerts are looked up in the shelf fragment's child fragment manager under the tag
        // "Alert", not in the activity's manager.
        val alert = { shelf.childFragmentManager.findFragmentByTag("Alert") as AlertDialog? }
        tap(TestProgram.waitFor("the confirmation") { alert() }.binding.tvSuccess)
        // The first alert is the confirmation; the second is told apart by its title.
        val summary = TestProgram.waitFor("the summary") { alert()?.takeIf { it.title.toString() == "批量下载结果" } }
        assertEquals("批量下载完成：成功 2 本，失败 0 本。", summary.message.toString())
        for (book in books) {
            // Each downloaded file's hash must equal the one cloudBook recorded before upload.
            assertEquals(book.bookFileHash, BookFileHelper.getFileHash(AppDatabaseHolder.getDatabase().bookDao.findById(book.id)!!.bookPath))
        }
    }

    @Test
    fun cloudLibraryLoadsTwentyBooksAPageAndTheNextAtTheListsEnd() {
        val backend = TestProgram.start()
        TestProgram.signIn(backend)
        // 23 books in the cloud, the newest first (their metadata is known, so no file is looked up).
        val now = System.currentTimeMillis()
        // Book i gets createTime now minus i minutes, so 书1 is the newest and 书23 the oldest. For
        // example, 书2 is one minute older than 书1; remoteId runs 5001 to 5023 and resourceId runs
        // 7001 to 7023.
        for (i in 1..23) {
            AppDatabaseHolder.getDatabase().bookDao.insert(BookEntity(id = "page-$i", remoteId = 5000L + i, userId = SPUser.userId,
                name = "书$i", bookExt = "txt", bookSize = 100L, bookFileHash = "hash-$i", resourceId = "${7000 + i}",
                createTime = now - i * 60_000L, updateTime = now))
        }
        val (_, manager) = openCloudLibrary()
        val adapter = manager.cloudSyncManagerAdapter
        fun names() = adapter.dataList.map { (it as BookEntity).name }
        TestProgram.waitFor("the first page") { names().takeIf { it.size == 20 } }
        assertEquals((1..20).map { "书$it" }, names())

        // Reaching the end of the list loads the rest; a short page ends the loading.
        row(manager.binding.rvContent, 19)
        TestProgram.waitFor("the second page") { names().takeIf { it.size == 23 } }
        assertEquals((1..23).map { "书$it" }, names())
        // After the short page of 3, reaching position 22 must load nothing more.
        row(manager.binding.rvContent, 22)
        // The sleep leaves time for any further load to start; the waitFor that passes at once is
        // labelled for the main looper, and only then is the count checked.
        Thread.sleep(300)
        TestProgram.waitFor("the main looper") { true }
        assertEquals(23, names().size)
        assertEquals(3, manager.current)
    }

    private fun openCloudLibrary(): Pair<CloudSyncActivity, CloudSyncManagerActivity> {
        val cloud = Robolectric.buildActivity(CloudSyncActivity::class.java, openMineOption(9)).setup().get()
        tap(cloud.binding.llCloudSyncManagement)
        val manager = Robolectric.buildActivity(CloudSyncManagerActivity::class.java,
            TestProgram.waitFor("the cloud library") { shadowOf(cloud).nextStartedActivity }).setup().get()
        return cloud to manager
    }

    /**
     * A book imported and uploaded on another device: its file is on the backend (through the app's own resource
     * calls), its row has no local file and no file address yet (the download looks the resource up).
     */
    private fun cloudBook(name: String, text: String): BookEntity {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "$name.txt").apply { writeText(text) }
        // The mask keeps only the hash's low 16 bits, so remoteId lies in 0..65535 even for a
        // negative hashCode; e.g. 0x12345678 gives 0x5678.
        val book = BookEntity(id = "cloud-$name", remoteId = name.hashCode().toLong() and 0xffff, userId = SPUser.userId,
            name = name, author = "作者", bookExt = "txt", bookSize = file.length(),
            bookFileHash = BookFileHelper.getFileHash(file.path), bookPath = file.path)
        // Pre-upload, file upload and finish run in this order, each waited on for its first
        // result; the pre-upload must answer with exactly one resource for the one book.
        val resource = ResourceApi.preUploadResources(listOf(book)).blockingFirst().resources.single()
        ResourceApi.uploadResourceFile(resource).blockingFirst()
        ResourceApi.finishResourceUpload(resource).blockingFirst()
        file.delete()
        book.resourceId = resource.id.toString()
        // bookPath pointed at the file until now because the hash above needed it; it is emptied
        // so the book has no local file.
        book.bookPath = ""
        AppDatabaseHolder.getDatabase().bookDao.insert(book)
        return book
    }

    private fun onWifi() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The arguments are detailed state, type Wi-Fi, subtype 0, available and state CONNECTED,
        // set as the active network on Robolectric's connectivity shadow.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    private fun row(rv: RecyclerView, position: Int): ItemCloudSyncManagerBinding {
        // Each poll scrolls, then measures and lays out the list at 1080 by 4000, so RecyclerView
        // binds holders around the position before it is looked up.
        val holder = TestProgram.waitFor("row $position") {
            rv.scrollToPosition(position)
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 4000)
            rv.findViewHolderForAdapterPosition(position)
        }
        @Suppress("UNCHECKED_CAST")
        return (holder as BaseVBViewHolder<ItemCloudSyncManagerBinding>).vb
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
            // A 0 measure spec is UNSPECIFIED with size 0; the layout at 1080 by 2400 then binds
            // the rows it holds.
            rv.measure(0, 0)
            rv.layout(0, 0, 1080, 2400)
            rv.findViewHolderForAdapterPosition(position)
        }
        tap(holder.itemView)
        // Callers get the intent the option started, not an activity, and build the screen from it
        // themselves.
        return TestProgram.waitFor("the option's screen") { shadowOf(home).nextStartedActivity }
    }

    private fun alert(activity: AppCompatActivity) =
        activity.supportFragmentManager.findFragmentByTag("Alert") as AlertDialog?
}
