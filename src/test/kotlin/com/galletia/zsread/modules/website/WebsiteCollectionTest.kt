/*
 * Exercises the website collection screen against a started test backend: each test signs in,
 * seeds groups and sites through BookApi, opens the screen from the bookshelf's 网站导入 entry and
 * drives it by taps, dialogs and popup menus. Changes made on screen are then read back from the
 * backend through BookApi, and the screen's own state is checked through websiteGroupList,
 * websiteAdapter and websiteGroup. Dialogs are found through the screen's fragment manager, or
 * through the group manager's child fragment manager for the dialogs it opens. Each test stops its
 * backend in a finally block, so a failed assertion still ends the server.
 */
package com.galletia.zsread.modules.website

import android.graphics.Rect
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isVisible
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.data.website.WebsiteBean
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.modules.browser.BrowserActivity
import com.galletia.zsread.modules.browser.findText
import com.galletia.zsread.modules.browser.openFromBookshelf
import com.galletia.zsread.modules.browser.layout
import com.galletia.zsread.modules.browser.shownDialog
import com.galletia.zsread.modules.browser.tapText
import com.galletia.zsread.server.repo.BookApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The website collection, opened from the bookshelf's add menu, keeps its groups and sites on the backend. */
@RunWith(RobolectricTestRunner::class)
class WebsiteCollectionTest {

    @Test
    fun groupAndSiteAreAddedThroughTheBackend() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val screen = openFromBookshelf("网站导入", WebsiteActivity::class.java)
            // The wait ends only once the refresh layout has stopped refreshing, so the group load
            // is over before the button is measured.
            TestProgram.waitFor("the groups' load") { true.takeIf { !screen.binding.refreshLayout.isRefreshing } }
            // A new user has the add button on the screen.
            val add = Rect()
            // getGlobalVisibleRect returns true only when some part of the button is visible, and
            // it fills add with that part.
            assertTrue(screen.binding.llAddWebsite.isShown && screen.binding.llAddWebsite.getGlobalVisibleRect(add))
            // A positive height with a bottom inside the decor view means the button is not pushed
            // below the window.
            assertTrue(add.height() > 0 && add.bottom <= screen.window.decorView.height)

            // No group yet: adding a site first asks for a group's name.
            TestProgram.tap(screen.binding.llAddWebsite)
            // dialog is reused below for the site dialog, which replaces the group dialog.
            var dialog = shownDialog(screen.supportFragmentManager).requireView()
            firstEditText(dialog).setText("小说")
            tapText(dialog, "创建")
            // singleOrNull yields a value only when exactly one group exists, so this waits for
            // the created group.
            TestProgram.waitFor("the new group") { screen.websiteGroupList.singleOrNull() }
            layout(screen.binding.rvGroup)
            tapText(screen.binding.rvGroup, "小说")

            TestProgram.tap(screen.binding.llAddWebsite)
            dialog = shownDialog(screen.supportFragmentManager).requireView()
            dialog.findViewById<EditText>(R.id.et_name)!!.setText("书站")
            dialog.findViewById<EditText>(R.id.et_path)!!.setText("http://127.0.0.1/books")
            tapText(dialog, "确定")
            // This waits until the adapter holds exactly the one new site.
            TestProgram.waitFor("the site in the list") { screen.websiteAdapter?.dataList?.singleOrNull() }
            // The site's row shows its icon beside its name.
            layout(screen.binding.rvContent)
            val siteRow = row(screen.binding.rvContent, "书站")
            val (icon, name) = listOf(R.id.iv_web_icon, R.id.tv_web_name).map { id ->
                val view = siteRow.findViewById<View>(id)!!
                // Window coordinates are enough here, since only the icon's position relative to
                // the name matters.
                val at = IntArray(2).also { view.getLocationInWindow(it) }
                Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
            }
            // The icon must end before the name begins and the two must overlap vertically; the
            // message prints both rectangles if the check fails.
            assertTrue("$icon $name", icon.right <= name.left && icon.top < name.bottom && name.top < icon.bottom)

            // single fails unless the backend holds exactly one group, the one created on screen.
            val group: WebsiteGroupBean = BookApi.pageWebsiteGroup().blockingFirst().list.single()
            assertEquals("小说", group.name)
            val site = BookApi.pageWebsite(group.id).blockingFirst().list.single()
            assertEquals("书站" to "http://127.0.0.1/books", site.name to site.url)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun siteIsEditedDeletedAndMovedFromItsRowMenu() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            // Both groups are created on the backend; all three sites start in novels.
            val (novels, comics) = listOf("小说", "漫画").map { name -> BookApi.createWebsiteGroup(WebsiteGroupBean().apply { this.name = name }).blockingFirst() }
            for (name in listOf("书站", "旧站", "漫画站")) {
                BookApi.createWebsite(WebsiteBean(name, "http://127.0.0.1/$name").apply { groupId = novels.id }).blockingFirst()
            }
            val screen = openFromBookshelf("网站导入", WebsiteActivity::class.java)
            TestProgram.waitFor("the sites") { screen.websiteAdapter?.dataList?.takeIf { it.size == 3 } }

            rowMenu(screen.binding.rvContent, "书站", "编辑")
            val dialog = shownDialog(screen.supportFragmentManager).requireView()
            dialog.findViewById<EditText>(R.id.et_name)!!.setText("新书站")
            tapText(dialog, "确定")
            // The save counts as done once the 保存成功 toast has shown and the list has stopped
            // refreshing.
            TestProgram.waitFor("the saved site's reload") { true.takeIf { TestProgram.toast() == "保存成功" && !screen.binding.refreshLayout.isRefreshing } }
            // The names are compared as a set, so their order in the list does not matter.
            assertEquals(setOf("新书站", "旧站", "漫画站"), siteNames(novels.id).toSet())

            rowMenu(screen.binding.rvContent, "旧站", "删除")
            // The row menu's 删除 opens a confirmation, and its own 删除 carries out the deletion.
            tapText(shownDialog(screen.supportFragmentManager).requireView(), "删除")
            TestProgram.waitFor("the list after the deletion") { screen.websiteAdapter?.dataList?.takeIf { it.size == 2 } }

            // Moving a site to another group shows that group.
            rowMenu(screen.binding.rvContent, "漫画站", "分组到")
            val groups = shownDialog(screen.supportFragmentManager).requireView()
            TestProgram.waitFor("the groups to move to") { findText(groups, "漫画") }
            layout(groups)
            tapText(groups, "漫画")
            // The screen must have switched to comics and list only the moved site, so the move
            // shows the target group.
            TestProgram.waitFor("the other group's list") { screen.websiteAdapter?.dataList?.singleOrNull()?.takeIf { screen.websiteGroup == comics } }
            assertEquals(listOf("新书站"), siteNames(novels.id))
            assertEquals(listOf("漫画站"), siteNames(comics.id))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun searchBarFiltersTheListAndOpensAddressesOrABingSearch() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val group = BookApi.createWebsiteGroup(WebsiteGroupBean().apply { name = "小说" }).blockingFirst()
            BookApi.createWebsite(WebsiteBean("书站", "http://127.0.0.1/books").apply { groupId = group.id }).blockingFirst()
            BookApi.createWebsite(WebsiteBean("漫画站", "http://127.0.0.1/comics").apply { groupId = group.id }).blockingFirst()
            val screen = openFromBookshelf("网站导入", WebsiteActivity::class.java)
            val search = screen.binding.etSearch
            TestProgram.waitFor("the sites") { screen.websiteAdapter?.dataList?.takeIf { it.size == 2 } }

            search.setText("comics")
            // Neither name contains "comics", but 漫画站's address does, so the filter also matches
            // addresses; the check needs no wait, so the filtering has already happened when
            // setText returns.
            assertEquals(listOf("漫画站"), screen.websiteAdapter!!.dataList.map { it.name })
            search.setText("")
            // Clearing the text reloads the group, which is awaited until both sites are back.
            TestProgram.waitFor("the reloaded group") { screen.websiteAdapter?.dataList?.takeIf { it.size == 2 } }

            layout(screen.binding.rvContent)
            tapText(screen.binding.rvContent, "书站")
            // Tapping a row opens the in-app browser at that site's address.
            assertEquals("http://127.0.0.1/books", startedUrl(screen))

            search.setText("小说 推荐")
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            // Text with a space is treated as a search: the query is the percent-encoded UTF-8 of
            // the typed words, with the space as +.
            assertEquals("https://www.bing.com/search?q=%E5%B0%8F%E8%AF%B4+%E6%8E%A8%E8%8D%90", startedUrl(screen))
            search.setText("example.com/books")
            search.onEditorAction(EditorInfo.IME_ACTION_GO)
            assertEquals("https://example.com/books", startedUrl(screen))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun editModeDeletesTheSelectedSites() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val group = BookApi.createWebsiteGroup(WebsiteGroupBean().apply { name = "小说" }).blockingFirst()
            for (name in listOf("书站", "漫画站")) {
                BookApi.createWebsite(WebsiteBean(name, "http://127.0.0.1/$name").apply { groupId = group.id }).blockingFirst()
            }
            val screen = openFromBookshelf("网站导入", WebsiteActivity::class.java)
            TestProgram.waitFor("the sites") { screen.websiteAdapter?.dataList?.takeIf { it.size == 2 && !screen.binding.refreshLayout.isRefreshing } }
            layout(screen.binding.rvContent)
            // A long press enters edit mode with nothing selected, so 删除 only shows the 请选择网站
            // toast.
            assertTrue(row(screen.binding.rvContent, "书站").performLongClick())
            TestProgram.tap(screen.binding.tvDelete)
            assertEquals("请选择网站", TestProgram.toast())

            TestProgram.tap(screen.titleBar.leftText)
            // The left title text selects every site, which the title reports as 已选2个.
            assertEquals("已选2个", screen.titleBar.titleText.text.toString())
            TestProgram.tap(screen.binding.tvDelete)
            tapText(shownDialog(screen.supportFragmentManager).requireView(), "删除")
            TestProgram.waitFor("the emptied list") { screen.websiteAdapter?.dataList?.takeIf { it.isEmpty() } }
            assertEquals(emptyList<String>(), siteNames(group.id))
            // Once the list is empty the delete bar is hidden again.
            assertFalse(screen.binding.tvDelete.isVisible)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun addDialogRefusesAMissingNameOrAMalformedAddress() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val group = BookApi.createWebsiteGroup(WebsiteGroupBean().apply { name = "小说" }).blockingFirst()
            val screen = openFromBookshelf("网站导入", WebsiteActivity::class.java)
            TestProgram.waitFor("the group") { screen.websiteGroup }
            TestProgram.tap(screen.binding.llAddWebsite)
            val dialog = shownDialog(screen.supportFragmentManager)
            val view = dialog.requireView()
            val hint = view.findViewById<TextView>(R.id.tv_hint)!!
            view.findViewById<EditText>(R.id.et_path)!!.setText("http://127.0.0.1/books")
            tapText(view, "确定")
            // With the name missing, the dialog puts its complaint in the hint view instead of
            // saving.
            assertEquals("请填写网址名称", hint.text.toString())
            view.findViewById<EditText>(R.id.et_name)!!.setText("书站")
            view.findViewById<EditText>(R.id.et_path)!!.setText("not an address")
            tapText(view, "确定")
            assertEquals("请输入正确的网址", hint.text.toString())
            // After both refusals the dialog is still added and the backend has no site.
            assertTrue(dialog.isAdded)
            assertEquals(emptyList<String>(), siteNames(group.id))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun groupsAreCreatedRenamedAndDeletedInTheGroupManager() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            for (name in listOf("小说", "漫画")) BookApi.createWebsiteGroup(WebsiteGroupBean().apply { this.name = name }).blockingFirst()
            val screen = openFromBookshelf("网站导入", WebsiteActivity::class.java)
            TestProgram.waitFor("the groups") { screen.websiteGroupList.takeIf { it.size == 2 } }

            TestProgram.tap(screen.binding.ivMore)
            // The more button opens a popup, and its 分组管理 entry shows the group manager dialog.
            tapText(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, "分组管理")
            val manager = shownDialog(screen.supportFragmentManager)
            val rows = manager.requireView().findViewById<RecyclerView>(R.id.rv_content)!!
            TestProgram.waitFor("the manager's rows") { rows.adapter?.itemCount?.takeIf { it == 2 } }
            TestProgram.tap(manager.requireView().findViewById<View>(R.id.ll_group_new)!!)
            // Dialogs opened by the manager live in its child fragment manager, not the screen's.
            var dialog = shownDialog(manager.childFragmentManager).requireView()
            firstEditText(dialog).setText("轻小说")
            tapText(dialog, "创建")
            TestProgram.waitFor("the created group's row") { rows.adapter?.itemCount?.takeIf { it == 3 } }

            layout(rows)
            TestProgram.tap(row(rows, "漫画").findViewById<View>(R.id.iv_edit)!!)
            dialog = shownDialog(manager.childFragmentManager).requireView()
            firstEditText(dialog).setText("动漫")
            tapText(dialog, "修改")
            // The rename is awaited on the backend, not on the manager's rows.
            TestProgram.waitFor("the renamed group") { groupNames().takeIf { "动漫" in it } }

            layout(rows)
            TestProgram.tap(row(rows, "小说").findViewById<View>(R.id.tv_delete)!!)
            dialog = shownDialog(manager.childFragmentManager).requireView()
            tapText(dialog, "删除")
            // The deletion must also reach the screen's own group list, and then the backend is
            // checked too.
            TestProgram.waitFor("the group list after the deletion") { screen.websiteGroupList.map { it.name }.toSet().takeIf { it == setOf("动漫", "轻小说") } }
            assertEquals(setOf("动漫", "轻小说"), groupNames().toSet())
        } finally {
            backend.stop()
        }
    }

    /** The address the screen last opened in the in-app browser. */
    private fun startedUrl(screen: WebsiteActivity): String {
        // nextStartedActivity removes the intent it returns, so each call sees the next start;
        // this makes repeated calls in one test check successive openings.
        val intent = TestProgram.waitFor("the browser") { shadowOf(screen).nextStartedActivity }
        assertEquals(BrowserActivity::class.java.name, intent.component!!.className)
        // The address travels in the "url" extra; the !! fails if it is missing.
        return intent.getStringExtra("url")!!
    }

    /**
     * This reads the backend's first page of sites in the group and returns their names.
     */
    private fun siteNames(groupId: String) = BookApi.pageWebsite(groupId).blockingFirst().list.map { it.name }

    /**
     * Group names come from the backend's first page of groups.
     */
    private fun groupNames() = BookApi.pageWebsiteGroup().blockingFirst().list.map { it.name }

    /** The row of [list] that shows [text]. */
    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { findText(it, text) != null }

    /** Opens the menu of the site row showing [site] and taps its [item]. */
    private fun rowMenu(list: RecyclerView, site: String, item: String) {
        // The list is laid out so that the row and its 更多 button exist as child views.
        layout(list)
        TestProgram.tap(row(list, site).findViewById<View>(R.id.iv_web_more)!!)
        tapText(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, item)
    }
}

/**
 * Searches depth-first and returns the first EditText found under root, root itself included.
 */
internal fun firstEditText(root: View): EditText {
    if (root is EditText) return root
    // runCatching catches the AssertionError from a child subtree that has no field, so the search
    // moves on to the next child; because runCatching is inline, return leaves firstEditText as
    // soon as a field is found.
    if (root is android.view.ViewGroup) for (i in 0 until root.childCount) runCatching { return firstEditText(root.getChildAt(i)) }
    // This is reached only when no EditText was found under root.
    throw AssertionError("no text field")
}
