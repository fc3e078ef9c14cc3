/*
 * Two Robolectric tests work through the website screens against a backend that TestProgram starts
 * and signs in to. Each test first creates a group and a site through BookApi. It then opens a
 * screen, taps the site row's more icon and an entry in the popup that appears, and reads the
 * backend's pages of sites to check where the site ended up. The backend is stopped in finally, so
 * a failed wait or assertion still shuts it down.
 */
package com.galletia.zsread.modules.website

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.data.website.WebsiteBean
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.modules.browser.findText
import com.galletia.zsread.modules.browser.layout
import com.galletia.zsread.modules.browser.openFromBookshelf
import com.galletia.zsread.modules.browser.shownDialog
import com.galletia.zsread.modules.browser.tapText
import com.galletia.zsread.server.repo.BookApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Picking a site's group: in the add dialog's group row, and as a new group from "分组到". */
@RunWith(RobolectricTestRunner::class)
class WebsiteGroupPickTest {

    @Test
    fun favouriteIsAddedToTheGroupPickedInTheAddDialog() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val group = BookApi.createWebsiteGroup(WebsiteGroupBean().apply { name = "小说" }).blockingFirst()
            // The site is placed in the favourite group, so the favourites screen lists exactly
            // this one entry.
            BookApi.createWebsite(WebsiteBean("书站", "http://127.0.0.1/books").apply { groupId = WebsiteGroupBean.MY_FAVORITE.id }).blockingFirst()
            val screen = Robolectric.buildActivity(MyFavoriteActivity::class.java).setup().get()
            // The title's count of 1 shows the list has loaded; laying out any earlier could leave
            // the RecyclerView with no child rows.
            TestProgram.waitFor("the favourite") { screen.titleBar.titleText.text.toString().takeIf { it == "我的收藏（1）" } }
            // findRow reads the list's child views, and those exist only after a layout pass.
            layout(screen.binding.rvList)
            TestProgram.tap(findRow(screen.binding.rvList, "书站").findViewById<View>(R.id.iv_web_more)!!)
            tapText(latestPopup(), "添加到")

            // requireView throws until the dialog has a view; runCatching turns that into null, so
            // waitFor keeps polling instead of failing.
            val dialog = TestProgram.waitFor("the add dialog") { runCatching { shownDialog(screen.supportFragmentManager).requireView() }.getOrNull() }
            // Tapping the group row opens a new popup, so the following latestPopup call returns
            // the group list and not the earlier menu.
            TestProgram.tap(dialog.findViewById<View>(R.id.ll_select_group)!!)
            tapText(latestPopup(), "小说")
            tapText(dialog, "确定")
            // singleOrNull stays null while the group holds no site (or more than one), so the
            // wait ends only once exactly one site was saved there.
            TestProgram.waitFor("the saved site") { BookApi.pageWebsite(group.id).blockingFirst().list.singleOrNull() }
            assertEquals("http://127.0.0.1/books", BookApi.pageWebsite(group.id).blockingFirst().list.single().url)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun siteIsMovedIntoAGroupCreatedFromItsGroupDialog() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val novels = BookApi.createWebsiteGroup(WebsiteGroupBean().apply { name = "小说" }).blockingFirst()
            // The site starts in the existing group, so an empty list for that group at the end
            // proves the site moved.
            BookApi.createWebsite(WebsiteBean("书站", "http://127.0.0.1/books").apply { groupId = novels.id }).blockingFirst()
            val screen = openFromBookshelf("网站导入", WebsiteActivity::class.java)
            TestProgram.waitFor("the site") { screen.websiteAdapter?.dataList?.singleOrNull() }
            layout(screen.binding.rvContent)
            TestProgram.tap(findRow(screen.binding.rvContent, "书站").findViewById<View>(R.id.iv_web_more)!!)
            tapText(latestPopup(), "分组到")

            // The group dialog hangs on the activity, but the create dialog it opens is a child,
            // so that one is looked up through the group dialog's childFragmentManager.
            val groups = shownDialog(screen.supportFragmentManager)
            TestProgram.tap(groups.requireView().findViewById<View>(R.id.ll_group_new)!!)
            val create = shownDialog(groups.childFragmentManager).requireView()
            firstEditText(create).setText("轻小说")
            tapText(create, "创建")
            // The new group's id comes from the backend, so it is read from the screen's group
            // list once a group with that name appears.
            val created = TestProgram.waitFor("the new group") { screen.websiteGroupList.firstOrNull { it.name == "轻小说" } }
            TestProgram.waitFor("the site's move") { BookApi.pageWebsite(created.id).blockingFirst().list.singleOrNull() }
            // Creating the group also dismisses the group dialog.
            assertFalse(groups.isAdded)
            assertEquals(emptyList<WebsiteBean>(), BookApi.pageWebsite(novels.id).blockingFirst().list)
            // The existing group is listed first and the new one after it.
            assertEquals(listOf("小说", "轻小说"), BookApi.pageWebsiteGroup().blockingFirst().list.map { it.name })
        } finally {
            backend.stop()
        }
    }

    /**
     * Robolectric's application shadow keeps only the popup window shown most recently, so each
     * call reads whichever popup was opened last.
     */
    private fun latestPopup(): View = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView

    /** The row under [list] (rows nested in rows included) that shows [text]. */
    private fun findRow(list: RecyclerView, text: String): View {
        // first throws if no laid-out child contains the text, which fails the test at once.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { findText(it, text) != null }
        // A matching row that holds its own rv_list is searched again inside that list after a
        // layout pass, so the innermost matching row is returned.
        val inner = row.findViewById<RecyclerView>(R.id.rv_list) ?: return row
        layout(inner)
        return findRow(inner, text)
    }
}
