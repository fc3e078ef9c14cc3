/*
 * Drives the favourites and history screens against a started test backend. Each test signs in,
 * seeds rows (favourites through the backend's website API, history straight into the local
 * database), and reaches the screen through the bookshelf's 网站导入 entry and the website screen's
 * menu. It then enters edit mode, selects rows and confirms the deletion. Progress is read from
 * the title bar, which shows the row count while browsing and 已选N个 while selecting, and the
 * outcome is checked again where the rows came from. Each test stops its backend in a finally
 * block, so a failed assertion still ends the server.
 */
package com.galletia.zsread.modules.website

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.DialogFragment
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.data.website.WebsiteBean
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.database.entity.WebsiteHistoryEntity
import com.galletia.zsread.modules.browser.findText
import com.galletia.zsread.modules.browser.follow
import com.galletia.zsread.modules.browser.layout
import com.galletia.zsread.modules.browser.openFromBookshelf
import com.galletia.zsread.modules.browser.shownDialog
import com.galletia.zsread.TestProgram.tap
import com.galletia.zsread.modules.browser.tapText
import com.galletia.zsread.server.repo.BookApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Favourites and browsing history: the rows are listed and several are deleted at once. */
@RunWith(RobolectricTestRunner::class)
class FavoritesHistoryTest {

    @Test
    fun favouritesAreListedAndDeletedTogether() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            for (name in listOf("书站", "小说站")) {
                // Both sites go into the MY_FAVORITE group, so the favourites screen should count
                // two; blockingFirst finishes each creation before the screen opens.
                BookApi.createWebsite(WebsiteBean(name, "http://127.0.0.1/$name").apply { groupId = WebsiteGroupBean.MY_FAVORITE.id }).blockingFirst()
            }
            val screen = openFromSites(openFromBookshelf("网站导入", WebsiteActivity::class.java), MyFavoriteActivity::class.java)
            // takeIf yields null until the title reads the count of two, so waitFor gets a value
            // only once the list has loaded.
            TestProgram.waitFor("the favourites") { screen.titleBar.titleText.text.toString().takeIf { it == "我的收藏（2）" } }
            // The list stands inside the pull-to-refresh layout (else the layout shows its error text in its place).
            assertNull(findText(screen.window.decorView, screen.getString(R.string.srl_content_empty)))
            // A row lays its icon, name and 更多 across one line; 删除 shows only in edit mode.
            val name = TestProgram.waitFor("a row") { findText(screen.window.decorView, "书站")?.takeIf { it.isShown } }
            // The icon, name and 更多 views are looked up in the name view's parent and turned into
            // on-screen rectangles; a missing id fails at the !!.
            val row = listOf(R.id.iv_web_icon, R.id.tv_web_name, R.id.iv_web_more).map { (name.parent as View).findViewById<View>(it)!! }
                .map { IntArray(2).also { at -> it.getLocationOnScreen(at) }.let { at -> Rect(at[0], at[1], at[0] + it.width, at[1] + it.height) } }
            // The horizontal checks keep the order icon, name, 更多 without overlap; the vertical
            // check needs a shared band, e.g. tops 10, 12, 8 and bottoms 40, 38, 42 give a largest
            // top of 12, which is below the smallest bottom of 38.
            assertTrue(row[0].right <= row[1].left && row[1].right <= row[2].left && row.maxOf { it.top } < row.minOf { it.bottom })
            assertFalse(screen.binding.tvDelete.isShown)
            tap(screen.titleBar.rightText)
            // The right text enters edit mode and the left one then selects both rows, as the
            // title's 已选2个 shows.
            tap(screen.titleBar.leftText)
            assertEquals("已选2个", screen.titleBar.titleText.text.toString())
            TestProgram.tapDrawn(screen.binding.tvDelete)
            // The confirmation dialog also shows 删除; tapping it there carries out the deletion.
            tapText(shownDialog(screen.supportFragmentManager).requireView(), "删除")
            TestProgram.waitFor("the emptied list") { screen.titleBar.titleText.text.toString().takeIf { it == "我的收藏（0）" } }
            // The backend's favourites page is read directly, so an emptied list on screen alone
            // cannot pass the test.
            assertEquals(0, BookApi.pageWebsite(WebsiteGroupBean.MY_FAVORITE.id).blockingFirst().list.size)
        } finally {
            backend.stop()
        }
    }

    /** 编辑 tapped before the favourites have come (a second after the screen opens) does nothing; once they are there it works. */
    @Test
    fun editBeforeTheFavouritesCome() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            BookApi.createWebsite(WebsiteBean("书站", "http://127.0.0.1/书站").apply { groupId = WebsiteGroupBean.MY_FAVORITE.id }).blockingFirst()
            val screen = openFromSites(openFromBookshelf("网站导入", WebsiteActivity::class.java), MyFavoriteActivity::class.java)
            // This tap comes before the load; the wait that follows still needs the count title,
            // which the later tap replaces with the selection count.
            tap(screen.titleBar.rightText)
            TestProgram.waitFor("the favourites") { screen.titleBar.titleText.text.toString().takeIf { it == "我的收藏（1）" } }
            tap(screen.titleBar.rightText)
            // 已选0个 means edit mode is on with nothing selected after the second tap.
            assertEquals("已选0个", screen.titleBar.titleText.text.toString())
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
            // Three history entries with local ids h1 to h3 are written to the local database, not
            // to the backend.
            for (i in 1..3) dao.insert(WebsiteHistoryEntity(localId = "h$i", name = "页面$i", url = "http://127.0.0.1/p$i"))
            // The favourites first, then the history, from the same website screen.
            val sites = openFromBookshelf("网站导入", WebsiteActivity::class.java)
            // The favourites screen is opened and finished first, so the history screen is a
            // second screen started from the same website screen.
            openFromSites(sites, MyFavoriteActivity::class.java).finish()
            val screen = openFromSites(sites, WebsiteHistoryActivity::class.java)
            TestProgram.waitFor("the history") { screen.titleBar.titleText.text.toString().takeIf { it == "历史记录（3）" } }
            assertNull(findText(screen.window.decorView, screen.getString(R.string.srl_content_empty)))
            assertFalse(screen.binding.tvDelete.isShown)
            tap(screen.titleBar.rightImage!!)
            // The title's right image opens a popup, and its 编辑 entry switches the list into
            // selection.
            tapText(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, "编辑")
            val rows = screen.binding.rvList
            // Laying out the list first gives the RecyclerView child views for getChildAt to
            // return.
            layout(rows)
            tap(rows.getChildAt(0).findViewById<android.view.View>(R.id.iv_check)!!)
            tap(rows.getChildAt(1).findViewById<android.view.View>(R.id.iv_check)!!)
            assertEquals("已选2个", screen.titleBar.titleText.text.toString())
            TestProgram.tapDrawn(screen.binding.tvDelete)
            tapText(shownDialog(screen.supportFragmentManager).requireView(), "删除")
            TestProgram.waitFor("the deletion") { screen.titleBar.titleText.text.toString().takeIf { it == "历史记录（1）" } }
            // Only h1 is left, so the first two rows on screen held h2 and h3.
            assertEquals(listOf("h1"), dao.getAll().map { it.localId })
            // The deleting spinner ends with the deletion.
            TestProgram.waitFor("the spinner's end") { screen.supportFragmentManager.fragments.none { it is DialogFragment }.takeIf { it } }
        } finally {
            backend.stop()
        }
    }

    /** Opens the website screen's menu, taps its favourites or history entry and returns the screen it starts. */
    private fun <T : Activity> openFromSites(sites: WebsiteActivity, type: Class<T>): T {
        TestProgram.tapDrawn(sites.binding.ivMenu)
        // Any type other than MyFavoriteActivity taps the history button.
        TestProgram.tapDrawn(if (type == MyFavoriteActivity::class.java) sites.binding.btnMyFavorite else sites.binding.btnHistory)
        return follow(sites, type)
    }
}
