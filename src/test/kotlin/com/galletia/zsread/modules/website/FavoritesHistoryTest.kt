package com.galletia.zsread.modules.website

import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.data.website.WebsiteBean
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.database.entity.WebsiteHistoryEntity
import com.galletia.zsread.modules.browser.layout
import com.galletia.zsread.modules.browser.shownDialog
import com.galletia.zsread.TestProgram.tap
import com.galletia.zsread.modules.browser.tapText
import com.galletia.zsread.server.repo.BookApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Favourites and browsing history (H3): the rows are listed and several are deleted at once. */
@RunWith(RobolectricTestRunner::class)
class FavoritesHistoryTest {

    @Test
    fun favouritesAreListedAndDeletedTogether() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            for (name in listOf("书站", "小说站")) {
                BookApi.createWebsite(WebsiteBean(name, "http://127.0.0.1/$name").apply { groupId = WebsiteGroupBean.MY_FAVORITE.id }).blockingFirst()
            }
            val screen = Robolectric.buildActivity(MyFavoriteActivity::class.java).setup().get()
            TestProgram.waitFor("the favourites") { screen.titleBar.titleText.text.toString().takeIf { it == "我的收藏（2）" } }
            tap(screen.titleBar.rightText)
            tap(screen.titleBar.leftText)
            assertEquals("已选2个", screen.titleBar.titleText.text.toString())
            tap(screen.binding.tvDelete)
            tapText(shownDialog(screen.supportFragmentManager).requireView(), "删除")
            TestProgram.waitFor("the emptied list") { screen.titleBar.titleText.text.toString().takeIf { it == "我的收藏（0）" } }
            assertEquals(0, BookApi.pageWebsite(WebsiteGroupBean.MY_FAVORITE.id).blockingFirst().list.size)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun historyRowsAreListedAndTheSelectedOnesDeleted() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val dao = AppDatabaseHolder.getDatabase().websiteHistoryDao
            for (i in 1..3) dao.insert(WebsiteHistoryEntity(localId = "h$i", name = "页面$i", url = "http://127.0.0.1/p$i"))
            val screen = Robolectric.buildActivity(WebsiteHistoryActivity::class.java).setup().get()
            TestProgram.waitFor("the history") { screen.titleBar.titleText.text.toString().takeIf { it == "历史记录（3）" } }
            tap(screen.titleBar.rightImage!!)
            tapText(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, "编辑")
            val rows = screen.binding.rvList
            layout(rows)
            tap(rows.getChildAt(0).findViewById<android.view.View>(R.id.iv_check)!!)
            assertEquals("已选1个", screen.titleBar.titleText.text.toString())
            tap(screen.binding.tvDelete)
            tapText(shownDialog(screen.supportFragmentManager).requireView(), "删除")
            TestProgram.waitFor("the deletion") { dao.getAll().takeIf { it.size == 2 } }
            assertEquals(listOf("h2", "h1"), dao.getAll().map { it.localId })
        } finally {
            backend.stop()
        }
    }
}
