package com.galletia.zsread.modules.website

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.data.website.WebsiteBean
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.modules.browser.findText
import com.galletia.zsread.modules.browser.openFromBookshelf
import com.galletia.zsread.modules.browser.layout
import com.galletia.zsread.modules.browser.shownDialog
import com.galletia.zsread.modules.browser.tapText
import com.galletia.zsread.server.repo.BookApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** H2: the website collection, opened from the bookshelf's add menu, keeps its groups and sites on the backend. */
@RunWith(RobolectricTestRunner::class)
class WebsiteCollectionTest {

    @Test
    fun groupAndSiteAreAddedThroughTheBackend() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val screen = openFromBookshelf("网站导入", WebsiteActivity::class.java)
            TestProgram.waitFor("the groups' load") { true.takeIf { !screen.binding.refreshLayout.isRefreshing } }

            // No group yet: adding a site first asks for a group's name.
            TestProgram.tap(screen.binding.llAddWebsite)
            var dialog = shownDialog(screen.supportFragmentManager).requireView()
            firstEditText(dialog).setText("小说")
            tapText(dialog, "创建")
            TestProgram.waitFor("the new group") { screen.websiteGroupList.singleOrNull() }
            layout(screen.binding.rvGroup)
            tapText(screen.binding.rvGroup, "小说")

            TestProgram.tap(screen.binding.llAddWebsite)
            dialog = shownDialog(screen.supportFragmentManager).requireView()
            dialog.findViewById<EditText>(R.id.et_name)!!.setText("书站")
            dialog.findViewById<EditText>(R.id.et_path)!!.setText("http://127.0.0.1/books")
            tapText(dialog, "确定")
            TestProgram.waitFor("the site in the list") { screen.websiteAdapter?.dataList?.singleOrNull() }

            val group: WebsiteGroupBean = BookApi.pageWebsiteGroup().blockingFirst().list.single()
            assertEquals("小说", group.name)
            val site = BookApi.pageWebsite(group.id).blockingFirst().list.single()
            assertEquals("书站" to "http://127.0.0.1/books", site.name to site.url)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun siteIsEditedAndDeletedFromItsRowMenu() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val group = BookApi.createWebsiteGroup(WebsiteGroupBean().apply { name = "小说" }).blockingFirst()
            for (name in listOf("书站", "漫画站")) {
                BookApi.createWebsite(WebsiteBean(name, "http://127.0.0.1/$name").apply { groupId = group.id }).blockingFirst()
            }
            val screen = openFromBookshelf("网站导入", WebsiteActivity::class.java)
            TestProgram.waitFor("the sites") { screen.websiteAdapter?.dataList?.takeIf { it.size == 2 } }

            rowMenu(screen.binding.rvContent, "书站", "编辑")
            val dialog = shownDialog(screen.supportFragmentManager).requireView()
            dialog.findViewById<EditText>(R.id.et_name)!!.setText("新书站")
            tapText(dialog, "确定")
            TestProgram.waitFor("the saved name") { siteNames(group.id).takeIf { "新书站" in it } }

            rowMenu(screen.binding.rvContent, "漫画站", "删除")
            tapText(shownDialog(screen.supportFragmentManager).requireView(), "删除")
            TestProgram.waitFor("the list after the deletion") { screen.websiteAdapter?.dataList?.singleOrNull() }
            assertEquals(listOf("新书站"), siteNames(group.id))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun groupsAreRenamedAndDeletedInTheGroupManager() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            for (name in listOf("小说", "漫画")) BookApi.createWebsiteGroup(WebsiteGroupBean().apply { this.name = name }).blockingFirst()
            val screen = openFromBookshelf("网站导入", WebsiteActivity::class.java)
            TestProgram.waitFor("the groups") { screen.websiteGroupList.takeIf { it.size == 2 } }

            TestProgram.tap(screen.binding.ivMore)
            tapText(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, "分组管理")
            val manager = shownDialog(screen.supportFragmentManager)
            val rows = manager.requireView().findViewById<RecyclerView>(R.id.rv_content)!!
            TestProgram.waitFor("the manager's rows") { rows.adapter?.itemCount?.takeIf { it == 2 } }
            layout(rows)
            TestProgram.tap(row(rows, "漫画").findViewById<View>(R.id.iv_edit)!!)
            var dialog = shownDialog(manager.childFragmentManager).requireView()
            firstEditText(dialog).setText("动漫")
            tapText(dialog, "修改")
            TestProgram.waitFor("the renamed group") { groupNames().takeIf { "动漫" in it } }

            layout(rows)
            TestProgram.tap(row(rows, "小说").findViewById<View>(R.id.tv_delete)!!)
            dialog = shownDialog(manager.childFragmentManager).requireView()
            tapText(dialog, "删除")
            TestProgram.waitFor("the group list after the deletion") { screen.websiteGroupList.map { it.name }.takeIf { it == listOf("动漫") } }
            assertEquals(listOf("动漫"), groupNames())
        } finally {
            backend.stop()
        }
    }

    private fun siteNames(groupId: String) = BookApi.pageWebsite(groupId).blockingFirst().list.map { it.name }

    private fun groupNames() = BookApi.pageWebsiteGroup().blockingFirst().list.map { it.name }

    /** The row of [list] that shows [text]. */
    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { findText(it, text) != null }

    /** Opens the menu of the site row showing [site] and taps its [item]. */
    private fun rowMenu(list: RecyclerView, site: String, item: String) {
        layout(list)
        TestProgram.tap(row(list, site).findViewById<View>(R.id.iv_web_more)!!)
        tapText(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, item)
    }
}

internal fun firstEditText(root: View): EditText {
    if (root is EditText) return root
    if (root is android.view.ViewGroup) for (i in 0 until root.childCount) runCatching { return firstEditText(root.getChildAt(i)) }
    throw AssertionError("no text field")
}
