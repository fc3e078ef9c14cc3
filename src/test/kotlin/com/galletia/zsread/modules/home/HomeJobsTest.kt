/*
 * Tests the home screen's tabs against a running backend: the shelf, its groups, menus, filters
 * and search, the reading dashboard and the Me tab's totals. Books are made by writing TXT files
 * and passing them through the import step importBook, and reading data is posted to the backend
 * through the app's HTTP client. The tests then open HomeActivity and drive it by visible text.
 * Screen lookups search the shown dialogs, latest first, and then the activity window, and every
 * lookup polls through TestProgram.waitFor. Results are checked in the Room database through
 * AppDatabaseHolder, in started intents and on screen. Any exception thrown on the main thread
 * during a test fails it afterwards.
 */
package com.galletia.zsread.modules.home

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.database.schema.AppDatabaseHolder
import app.theme.BookFilter
import app.theme.ReadStatus
import app.theme.SyncState
import app.theme.SyncStatus
import backend.BackendServer
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.TestProgram.tap as click
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.file.MediaModel
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.modules.book.BookGroupActivity
import com.galletia.zsread.modules.book.BookSearchActivity
import com.galletia.zsread.modules.book.BookWallActivity
import com.galletia.zsread.modules.book.ViewBookActivity
import com.galletia.zsread.modules.imports.FileSelectFragment
import com.galletia.zsread.modules.imports.ImportStatus
import com.galletia.zsread.modules.imports.importBook
import com.galletia.zsread.modules.wifi.WifiTransferActivity
import com.galletia.zsread.server.base.HttpClientHolder
import com.galletia.zsread.sync.data.SyncManager
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/** HomeActivity with its shelf tab chosen in the bottom bar; the shelf's list. */
internal fun shelf(): Pair<HomeActivity, RecyclerView> {
    // Choosing the shelf item in the bottom bar is what creates the shelf fragment that shelfList
    // then searches for.
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    home.binding.bottomNav.selectedItemId = R.id.menu_book
    return home to shelfList(home)
}

/** The shelf tab's book list on [home]. */
internal fun shelfList(home: HomeActivity): RecyclerView = TestProgram.waitFor("the shelf list") {
    // The list sits two fragment levels down: BookFragment on the activity, BookListFragment
    // inside it; any missing level yields null and waitFor tries again.
    home.supportFragmentManager.fragments.filterIsInstance<BookFragment>().firstOrNull()
        ?.childFragmentManager?.fragments?.filterIsInstance<BookListFragment>()?.firstOrNull()
        ?.view?.findViewById<RecyclerView>(R.id.rv_bookshelf)
}

/** The shelf's row (book or group) shown as [name] in [list]. */
internal fun row(list: RecyclerView, name: String): View? = (0 until list.childCount).map { list.getChildAt(it) }
    .firstOrNull { it.findViewById<TextView>(R.id.tv_name)?.let { v -> v.isShown && v.text == name } == true }

/**
 * The home screen's jobs from the program's start: the shelf (tab 1, and through the Me tab) on TXT books
 * imported through the program's importer, the reading dashboard (tab 0) and the Me tab's totals (tab 2)
 * on reading data posted to the backend as another device of the same user would sync it.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private lateinit var backend: BackendServer
    /**
     * A getter, so each use reads whatever database AppDatabaseHolder holds at that moment.
     */
    private val db get() = AppDatabaseHolder.getDatabase()

    /** What the app threw on its main thread (a crash on a device; Robolectric only prints it). */
    private val crashes = mutableListOf<Throwable>()

    @Before
    fun start() {
        // The handler is set on the test's own thread, where Robolectric runs the main looper, so
        // exceptions from posted UI work land in crashes.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        backend = TestProgram.start()
        TestProgram.signIn(backend)
    }

    @After
    fun noCrash() {
        // Only the first crash is rethrown, as the cause of an AssertionError that fails the test.
        crashes.firstOrNull()?.let { throw AssertionError("the app crashed", it) }
    }

    /**
     * Writes a small TXT book into the app's files and imports it with the local import's step for one picked
     * file (BulkImportCoroutine's importBook: parse, register on the cloud shelf, insert).
     */
    private fun importTxt(name: String): BookEntity {
        val file = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "$name.txt")
        // The text holds two chapter headings with 40 body lines each, so the import has chapters
        // to split.
        file.writeText("第一章 开始\n" + "$name 的正文。\n".repeat(40) + "第二章 继续\n" + "更多正文。\n".repeat(40))
        // The MediaModel describes the file just written: its path, file name, the title, the
        // "txt" type, its MIME type, its size and its modification time.
        val model = MediaModel(0, file.path, file.name, name, "txt", "text/plain", false, file.length(), file.lastModified())
        val imported = mutableListOf<BookEntity>()
        // runBlocking waits for the import, and the blocking scope is passed in as the scope
        // importBook uses.
        val result = runBlocking {
            importBook(FileSelectFragment(), HashMap(), ConcurrentHashMap.newKeySet(), "", this, BookRepository(), imported, model)
        }
        assertEquals(ImportStatus.IMPORTED, result.outcome)
        // importBook adds each book it inserts to the given list; single() requires exactly one
        // from one file.
        return imported.single()
    }

    /** The windows on screen, the latest dialog first. */
    private fun windows(activity: Activity): List<View> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }.reversed() +
            activity.window.decorView

    /**
     * Lists the visible texts of each window, used only to make failure messages show what was on
     * screen.
     */
    private fun screen(activity: Activity) = windows(activity).map { w -> texts(w).filter { it.isShown }.map { it.text } }.toString()

    /**
     * Walks the view tree depth first, collecting every TextView; buttons count too, since they
     * extend TextView.
     */
    private fun texts(root: View): List<TextView> =
        if (root is TextView) listOf(root) else if (root is ViewGroup) (0 until root.childCount).flatMap { texts(root.getChildAt(it)) } else emptyList()

    private fun shown(activity: Activity, text: String): View? =
        windows(activity).firstNotNullOfOrNull { w -> texts(w).firstOrNull { it.isShown && it.text.toString() == text } }

    /** Taps the view showing [text] (or its nearest clickable parent), as a user would. */
    private fun tap(activity: Activity, text: String) {
        var view: View = try {
            TestProgram.waitFor("\"$text\" on screen") { shown(activity, text) }
        } catch (e: AssertionError) {
            // Rethrown with the screen's visible text appended, so a failure tells what was there
            // instead of the text.
            throw AssertionError("no \"$text\" on screen: " + screen(activity))
        }
        // Labels often sit inside a clickable row; climbing stops at the first parent with a
        // listener, or at the root.
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        click(view)
    }

    /** Taps the view [id] in the latest window that shows one. */
    private fun tapId(activity: Activity, id: Int) {
        // Only a shown view counts, and the latest window is searched first, so a dialog's copy of
        // the id beats one hidden behind it.
        click(TestProgram.waitFor("view $id on screen") { windows(activity).firstNotNullOfOrNull { it.findViewById<View>(id)?.takeIf { v -> v.isShown } } })
    }

    private fun type(activity: Activity, text: String) =
        TestProgram.waitFor("an input") { windows(activity).firstNotNullOfOrNull { w -> edits(w).firstOrNull { it.isShown } } }
            .setText(text)

    private fun edits(root: View): List<EditText> =
        if (root is EditText) listOf(root) else if (root is ViewGroup) (0 until root.childCount).flatMap { edits(root.getChildAt(it)) } else emptyList()

    /**
     * Only rows whose tv_name is shown are counted, in child order.
     */
    private fun names(list: RecyclerView): List<String> = (0 until list.childCount).mapNotNull {
        list.getChildAt(it).findViewById<TextView>(R.id.tv_name)?.takeIf { v -> v.isShown }?.text?.toString()
    }

    /** Posts [json] to the backend as the signed-in user, through the app's own HTTP client (it adds the token). */
    private fun post(path: String, json: String) {
        val request = Request.Builder().url(backend.baseUrl() + path).post(json.toRequestBody("application/json".toMediaType())).build()
        HttpClientHolder.getClient().newCall(request).execute().use { assertTrue(it.body!!.string(), it.isSuccessful) }
    }

    private fun time(millis: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(millis))

    @Test
    fun theDashboardShowsTodaysReadingAgainstTheGoal() {
        val now = System.currentTimeMillis()
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(now))
        // The session starts 20 minutes ago but never before midnight, so its start time and day
        // stay on today.
        val start = maxOf(now - 20 * 60_000L, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(today)!!.time)
        post(
            "app-api/book/read-record/batch-save-or-update",
            """[{"localId":"r1","userId":"${SPUser.userId}","type":0,"day":"$today","startTime":"${time(start)}",
               "endTime":"${time(start + 15 * 60_000L)}","readTime":900,"status":0,"createTime":$now,"updateTime":$now,
               "createdTime":"${time(now)}","updatedTime":"${time(now)}"}]"""
        )
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val view = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().requireView()
        // 900 seconds is shown as "00:15"; with the goal at 30min, 900 of 1800 seconds is 50% with
        // 15 minutes left.
        TestProgram.waitFor("today's 15 minutes") { view.findViewById<TextView>(R.id.tv_time_countdown)!!.text.toString().takeIf { it == "00:15" } }
        assertEquals("30min", view.findViewById<TextView>(R.id.tv_time_end)!!.text.toString())
        assertEquals("当前进度50%，还剩15分钟达成目标", view.findViewById<TextView>(R.id.tv_time_progress)!!.text.toString())
    }

    @Test
    fun theMeTabShowsTheAccountsTotals() {
        val now = System.currentTimeMillis()
        // Two daily records of 1200 and 2400 seconds on two distinct days: the Me tab must count 2
        // days and 3600 seconds, one hour.
        listOf("2025-03-01" to 1200, "2025-03-02" to 2400).forEachIndexed { i, (day, seconds) ->
            post(
                "api/read/daily/batch-save-or-update",
                """[{"localId":"d$i","userId":"${SPUser.userId}","year":2025,"month":3,"day":"$day","readTime":$seconds,
                   "done":false,"doneTime":0,"clockTime":1800,"status":0,"createTime":$now,"updateTime":$now}]"""
            )
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.bottomNav.selectedItemId = R.id.menu_mine
        TestProgram.waitFor("the read days") { shown(home, "已阅读 2 天") }
        // "1小时" is checked as its own text view, so the total's hour figure is shown apart from
        // its other parts.
        TestProgram.waitFor("the hour read") { shown(home, "1小时") }
    }

    @Test
    fun browseTheShelfAndItsProgressFilter() {
        val unread = importTxt("山海")
        val done = importTxt("星河")
        // Marking one book finished in the database splits the two books between the progress
        // groups 读完 and 未读.
        db.bookDao.updateReadStatusById(done.id, ReadStatus.FINISH.value, false, true, System.currentTimeMillis())
        val (home, list) = shelf()
        TestProgram.waitFor("both books") { names(list).toSet().takeIf { it == setOf(unread.name, done.name) } }
        // The screen dump is the failure message, so a missing count line shows what was there.
        assertNotNull(screen(home), shown(home, "共 2 本书"))

        tap(home, "进度")
        TestProgram.waitFor("the progress groups") { shown(home, "读完")?.takeIf { shown(home, "未读") != null } }
        tap(home, "读完")
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(BookGroupActivity::class.java.name, intent.component!!.className)
        // The group screen is told which subset to show through the "filter" extra, here the
        // finished-books filter.
        assertEquals(BookFilter.ProgressDone, intent.getSerializableExtra("filter"))
        val doneBooks = Robolectric.buildActivity(BookGroupActivity::class.java, intent).setup().get()
        TestProgram.waitFor("the finished book in its view") { shown(doneBooks, done.name) }
        // The unread book must not appear among the finished ones.
        assertEquals(null, shown(doneBooks, unread.name))
    }

    @Test
    fun theShelfGridShowsEachTitleAndTheAddMenuOnlyDimsIt() {
        // A long title makes sure the name is laid out across the cell's width and not cut to a
        // few characters.
        val book = importTxt("山居记长长的书名")
        val (home, list) = shelf()
        val cell = TestProgram.waitFor("the book's cell") { row(list, book.name) }
        val name = cell.findViewById<TextView>(R.id.tv_name)!!
        // A grid cell: the title and 云端 lie below the cover, the title across most of the cell's width.
        val cover = cell.findViewById<View>(R.id.image_cover)!!
        // Returns a view's top edge in window coordinates, so views in different parents can be
        // compared.
        val top = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        val coverBottom = top(cover) + cover.height
        // The title must be at least half the cell wide and start at or below the cover's bottom
        // edge.
        assertTrue("the title ${name.width} px wide in a ${cell.width} px cell", name.width >= cell.width / 2 && top(name) >= coverBottom)
        val sync = cell.findViewById<TextView>(R.id.tv_sync_status)!!
        assertTrue("云端 below the cover", sync.isShown && top(sync) >= coverBottom)
        // Exactly one child shows tv_count; that count row must not show a cover.
        val count = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<View>(R.id.tv_count)!!.isShown }
        assertEquals("the count row's cover", false, count.findViewById<View>(R.id.image_cover)!!.isShown)

        click(home.findViewById<View>(R.id.iv_add_local)!!)
        // The menu list's grandparent is taken as the backdrop behind the add menu.
        val backdrop = TestProgram.waitFor("the add menu") { home.window.decorView.findViewById<View>(R.id.rv_menu)?.takeIf { it.isShown } }.parent.parent as View
        // An alpha below 255 means the backdrop is translucent, so the shelf still shows through
        // it, dimmed.
        assertTrue("the backdrop's alpha", (backdrop.background as android.graphics.drawable.ColorDrawable).alpha < 255)
    }

    @Test
    fun tapABookOpensItsReader() {
        val book = importTxt("山海")
        val (home, list) = shelf()
        click(TestProgram.waitFor("the book's row") { row(list, book.name) })
        val intent = TestProgram.waitFor("the reader's intent") { shadowOf(home).nextStartedActivity }
        assertEquals(ViewBookActivity::class.java.name, intent.component!!.className)
        // The reader receives the book's id as the "bookId" string extra.
        assertEquals(book.id, intent.getStringExtra("bookId"))
    }

    @Test
    fun selectBooksThenMoveToAGroupAndDelete() {
        val moved = importTxt("山海")
        val deleted = importTxt("星河")
        val (home, list) = shelf()
        TestProgram.waitFor("the books") { row(list, deleted.name) }
        // "选择" turns on edit mode, where tapping a row selects it instead of opening it.
        tap(home, "选择")
        click(row(list, moved.name)!!)
        // The select-all label reports the number selected, here one book.
        assertEquals("全选 (已选1)", home.binding.tvSelectAll.text.toString())
        click(home.binding.llMoveToGroup)
        tapId(home, R.id.ll_group_new)
        type(home, "科幻")
        tap(home, "创建")
        // Moving is done once the book's groupId is set and non-empty; the next line checks that
        // id belongs to the new "科幻" group.
        TestProgram.waitFor("the book in its group") { db.bookDao.findById(moved.id)!!.groupId?.takeIf { it.isNotEmpty() } }
        assertEquals("科幻", db.bookGroupDao.getAll().single { it.id == db.bookDao.findById(moved.id)!!.groupId }.name)

        TestProgram.waitFor("the group on the shelf") { row(list, "科幻") }
        tap(home, "选择")
        click(row(list, deleted.name)!!)
        click(home.binding.llDeleteBooks)
        tap(home, "彻底删除")
        // Deletion may remove the row or only mark it DELETED for the sync; either passes.
        TestProgram.waitFor("the book deleted") { Unit.takeIf { db.bookDao.findById(deleted.id).let { it == null || it.status == SyncStatus.DELETED.value } } }
        // The shelf no longer shows a row with the deleted book's name.
        TestProgram.waitFor("the shelf without it") { Unit.takeIf { row(list, deleted.name) == null } }
    }

    @Test
    fun aBooksMenuPinsRenamesAndDeletes() {
        val book = importTxt("山海")
        importTxt("星河")
        val (home, list) = shelf()
        // After the rename the row shows "海经", so the lookup also tries the new name; tapDrawn
        // taps the row's more button.
        val more = { TestProgram.tapDrawn(TestProgram.waitFor("the book's row") { row(list, book.name) ?: row(list, "海经") }.findViewById<View>(R.id.iv_more)!!) }
        more()
        tap(home, "置顶")
        // Pinning is seen as a sort value of 1 or more on the book.
        TestProgram.waitFor("the book pinned") { db.bookDao.findById(book.id)!!.sort.takeIf { it >= 1 } }

        more()
        tap(home, "修改书名")
        type(home, "海经")
        tap(home, "修改")
        TestProgram.waitFor("the new name") { db.bookDao.findById(book.id)!!.name.takeIf { it == "海经" } }

        more()
        // The first tap is the menu's delete item and the second the confirmation's button with
        // the same text, which the latest-window-first search finds.
        tap(home, "删除")
        tap(home, "删除")
        TestProgram.waitFor("the book deleted") { Unit.takeIf { db.bookDao.findById(book.id).let { it == null || it.status == SyncStatus.DELETED.value } } }
    }

    @Test
    fun createOpenAndDeleteAGroup() {
        val book = importTxt("山海")
        val added = listOf(importTxt("星河"), importTxt("史记"))
        val (home, list) = shelf()
        createGroup(home, "历史")
        val group = TestProgram.waitFor("the new group") { db.bookGroupDao.getAll().firstOrNull { it.name == "历史" } }
        TestProgram.waitFor("the group in the manager") { shown(home, "历史") }

        // The book is put into the group through the DAO directly, so the shelf shows the group
        // with one book in it.
        db.bookDao.findById(book.id)!!.let { it.groupId = group.id; db.bookDao.update(it) }
        // The group manager dialog is still open after creation; dismissing it lets the shelf row
        // underneath take the tap.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        click(TestProgram.waitFor("the group on the shelf") { row(list, "历史") })
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(BookGroupActivity::class.java.name, intent.component!!.className)
        // The group screen receives the whole BookGroupEntity as a Parcelable "group" extra; only
        // its id is compared.
        assertEquals(group.id, (intent.getParcelableExtra<android.os.Parcelable>("group") as BookGroupEntity).id)
        val opened = Robolectric.buildActivity(BookGroupActivity::class.java, intent).setup().get()
        TestProgram.waitFor("the group's book") { shown(opened, book.name) }
        assertEquals("the batch bar outside edit mode", false, opened.findViewById<View>(R.id.ll_batch_download)!!.isShown)

        // The group's more menu -> 导入书籍 -> 从书架导入: two shelf books picked into the group.
        tapId(opened, R.id.iv_title_right)
        tap(opened, "导入书籍")
        tap(opened, "从书架导入")
        // The picker lists shelf books by name; tapping both names selects them before confirming.
        added.forEach { tap(opened, it.name) }
        tapId(opened, R.id.btn_import)
        TestProgram.waitFor("both books in the group") { Unit.takeIf { added.all { db.bookDao.findById(it.id)!!.groupId == group.id } } }
        // The second added book shown on the group screen means the list has refreshed after the
        // import.
        TestProgram.waitFor("both on the group's screen") { shown(opened, added[1].name) }
        Thread.sleep(300) // the title bar's buttons take one tap in 250 ms
        tapId(opened, R.id.iv_title_right)
        tap(opened, "导入书籍")
        tap(opened, "WiFi传书")
        assertEquals(WifiTransferActivity::class.java.name, TestProgram.waitFor("the Wi-Fi transfer") { shadowOf(opened).nextStartedActivity }.component!!.className)

        click(row(list, "历史")!!.findViewById<View>(R.id.iv_more)!!)
        tap(home, "删除分组")
        tap(home, "仅删除分组")
        // Deleting only the group may remove the row or mark it DELETED; either way no live group
        // named "历史" remains.
        TestProgram.waitFor("the group gone") { Unit.takeIf { db.bookGroupDao.getAll().none { it.name == "历史" && it.status != SyncStatus.DELETED.value } } }
        // With the group gone, its book shows on the shelf again.
        TestProgram.waitFor("its book back on the shelf") { row(list, book.name) }
    }

    /** Creates a group named [name] through the shelf's add menu -> 分组管理. */
    private fun createGroup(home: Activity, name: String) {
        click(home.findViewById<View>(R.id.iv_add_local)!!)
        // The add menu's "分组管理" item opens the group manager, whose new-group button opens the
        // name input.
        tap(home, "分组管理")
        tapId(home, R.id.ll_group_new)
        type(home, name)
        tap(home, "创建")
    }

    /** A group renamed in the group manager goes up with the sync under its new name. */
    @Test
    fun renameAGroupAndTheNewNameSyncs() {
        val (home, _) = shelf()
        createGroup(home, "历史")
        // Waits until the new group is uploaded, so the rename starts from a synced row.
        TestProgram.waitFor("the group's upload") { db.bookGroupDao.getAll().firstOrNull { it.name == "历史" && it.syncState == SyncState.SYNCED.value } }
        // Also waits for the running sync round to end, so the rename's upload is seen in a later
        // round and not confused with the first.
        TestProgram.waitFor("the sync round") { (!SyncManager.started.get()).takeIf { it } }

        tapId(home, R.id.iv_edit)
        type(home, "古籍")
        tap(home, "修改")
        // Only the new name reaching SYNCED shows that the rename itself was uploaded.
        TestProgram.waitFor("the new name's upload") { db.bookGroupDao.getAll().firstOrNull { it.name == "古籍" && it.syncState == SyncState.SYNCED.value } }
    }

    @Test
    fun searchTheShelf() {
        val other = importTxt("山海")
        val match = importTxt("星河")
        val (home, _) = shelf()
        click(home.findViewById<View>(R.id.ll_search)!!)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(BookSearchActivity::class.java.name, intent.component!!.className)
        val search = Robolectric.buildActivity(BookSearchActivity::class.java, intent).setup().get()
        // The search screen's first EditText is its query box.
        val input = edits(search.window.decorView).first()
        input.setText("星")
        // The search runs from the keyboard's search action, sent directly to the input.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        TestProgram.waitFor("the match") { shown(search, match.name) }
        // The search for "星" must list the book whose title contains it and leave out the other.
        assertEquals(null, shown(search, other.name))
    }

    @Test
    fun saveABookFileToTheDevice() {
        val book = importTxt("山海")
        val (home, list) = shelf()
        click(TestProgram.waitFor("the book's row") { row(list, book.name) }.findViewById<View>(R.id.iv_more)!!)
        tap(home, "保存到本地")
        val toast = TestProgram.waitFor("the saved note") {
            // The note's text is the saved path after the "已保存至: " prefix; it is read from any
            // window, with the latest first.
            windows(home).firstNotNullOfOrNull { w -> texts(w).firstOrNull { it.isShown && it.text.startsWith("已保存至: ") } }?.text?.toString()
        }
        val saved = File(toast.removePrefix("已保存至: "))
        // The copy must land in a "books" folder under a path containing "Download".
        assertTrue(saved.path, saved.path.contains("Download") && saved.parentFile!!.name == "books")
        // The copy must match the imported file byte for byte.
        assertArrayEquals(File(book.bookPath).readBytes(), saved.readBytes())
    }

    @Test
    fun theBookWallShowsFinishedBooks() {
        val done = importTxt("山海")
        importTxt("星河")
        // Only one of the two books is finished, so the wall must count and show just that one.
        db.bookDao.updateReadStatusById(done.id, ReadStatus.FINISH.value, false, true, System.currentTimeMillis())
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.bottomNav.selectedItemId = R.id.menu_mine
        tap(home, "书墙")
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(BookWallActivity::class.java.name, intent.component!!.className)
        val wall = Robolectric.buildActivity(BookWallActivity::class.java, intent).setup().get()
        TestProgram.waitFor("the wall of one finished book") { shown(wall, "全部读完(1本)") }
        val books = wall.findViewById<RecyclerView>(R.id.rv_content)!!
        assertEquals(1, books.adapter!!.itemCount)
        // Both the adapter's count and the laid-out children are one, so no extra row sits on the
        // wall.
        assertEquals(1, books.childCount)
    }

    @Test
    fun anEmptyShelfHidesItsSortBarAndShowsTheImportPrompt() {
        val (home, list) = shelf()
        val page = list.rootView
        TestProgram.waitFor("the empty prompt") { page.findViewById<View>(R.id.ll_empty)!!.takeIf { it.isShown } }
        // With no books, the list itself is GONE and the empty prompt is shown instead.
        assertEquals(View.GONE, list.visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.ll_book_sort)!!.visibility)

        importTxt("山海")
        // Importing while the screen is open must bring the list back without reopening the shelf.
        TestProgram.waitFor("the book listed") { list.takeIf { it.isShown } }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.ll_book_sort)!!.visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.ll_empty)!!.visibility)
    }

    @Test
    fun editModeSelectsOnlyBooksAndEndsWithAFilterChange() {
        val first = importTxt("山海")
        val second = importTxt("星河")
        val grouped = importTxt("史记")
        // The group is inserted directly, with the third book put in it, so the top level shows
        // one group and two books.
        val group = BookGroupEntity(id = "g1", userId = SPUser.userId, name = "历史")
        db.bookGroupDao.insert(group)
        db.bookDao.update(db.bookDao.findById(grouped.id)!!.apply { groupId = group.id })
        val (home, list) = shelf()
        TestProgram.waitFor("the group and books") { row(list, "历史")?.takeIf { row(list, second.name) != null } }
        tap(home, "选择")

        click(row(list, "历史")!!)
        // In edit mode a tap on a group opens nothing and shows a note instead.
        assertEquals(null, shadowOf(home).nextStartedActivity)
        assertNotNull(shown(home, "当前无法进入分组"))

        click(home.binding.llSelectAll)
        // Select all counts the two top-level books only, not the group nor the book inside it,
        // giving 2.
        assertEquals("取消全选 (已选2)", home.binding.tvSelectAll.text.toString())
        click(row(list, first.name)!!)
        // Tapping a selected book unselects it, from 2 down to 1.
        assertEquals("全选 (已选1)", home.binding.tvSelectAll.text.toString())

        tap(home, "进度")
        // Changing the filter ends edit mode: the select button's label is back, the bottom bar is
        // shown and the action bar is hidden.
        assertEquals("选择", home.findViewById<TextView>(R.id.tv_book_select)!!.text.toString())
        assertEquals(View.VISIBLE, home.binding.bottomNav.visibility)
        assertEquals(View.GONE, home.binding.llBookAction.visibility)
    }

    @Test
    fun groupNamesMustBeUnique() {
        val (home, _) = shelf()
        click(home.findViewById<View>(R.id.iv_add_local)!!)
        tap(home, "分组管理")
        // Each pair is the group count expected after creating that name; the repeated "历史" must
        // leave the count at 2.
        for ((count, name) in listOf(1 to "历史", 2 to "科幻", 2 to "历史")) {
            tapId(home, R.id.ll_group_new)
            type(home, name)
            tap(home, "创建")
            TestProgram.waitFor("$count groups") { db.bookGroupDao.getAll().takeIf { it.size == count } }
        }
        // The duplicate's refusal appears as a shown "分组名重复" text, and the names stay as they
        // were.
        TestProgram.waitFor("the refusal") { shown(home, "分组名重复") }
        assertEquals(setOf("历史", "科幻"), db.bookGroupDao.getAll().map { it.name }.toSet())
        tap(home, "取消")
        // The rename's refusal below is its own, not this one still shown (a 修改 tapped while the first is saved is dropped).
        TestProgram.waitFor("the refusal gone") { true.takeIf { shown(home, "分组名重复") == null } }

        // rootView is the manager's window root, so both group rows are searched inside it.
        val rows = TestProgram.waitFor("both groups in the manager") { shown(home, "科幻")?.takeIf { shown(home, "历史") != null } }.rootView
        // The edit button sits in the same row as the group's name, so the name's parent is
        // searched for it.
        val scifi = texts(rows).first { it.text.toString() == "科幻" }.parent as View
        click(scifi.findViewById<View>(R.id.iv_edit)!!)
        type(home, "历史")
        // Renaming "科幻" to the existing "历史" is refused the same way as a duplicate create.
        tap(home, "修改")
        TestProgram.waitFor("the refusal") { shown(home, "分组名重复") }
        assertEquals(setOf("历史", "科幻"), db.bookGroupDao.getAll().map { it.name }.toSet())
        // Typing replaces the rejected name in the still-open dialog; the unused "地理" is accepted.
        type(home, "地理")
        tap(home, "修改")
        TestProgram.waitFor("the renamed group") { db.bookGroupDao.getAll().map { it.name }.toSet().takeIf { it == setOf("历史", "地理") } }
    }

    @Test
    fun savingABookWhoseFileIsGoneSaysSo() {
        val book = importTxt("山海")
        val (home, list) = shelf()
        val saved = File(File(book.bookPath).parentFile, "gone.txt")
        // Renaming the book's file away keeps the book on the shelf while its file path no longer
        // exists.
        assertTrue(File(book.bookPath).renameTo(saved))
        click(TestProgram.waitFor("the book's row") { row(list, book.name) }.findViewById<View>(R.id.iv_more)!!)
        tap(home, "保存到本地")
        TestProgram.waitFor("the note") { shown(home, "书籍文件不存在") }
        // No "已保存至: " note may appear, so nothing was reported as saved.
        assertEquals(null, windows(home).firstNotNullOfOrNull { w -> texts(w).firstOrNull { it.isShown && it.text.startsWith("已保存至: ") } })
    }
}
