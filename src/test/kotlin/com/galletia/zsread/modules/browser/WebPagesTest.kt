package com.galletia.zsread.modules.browser

import android.app.Activity
import com.galletia.zsread.TestProgram.tap
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.modules.MainActivity
import com.galletia.zsread.modules.home.BookFragment
import com.galletia.zsread.modules.home.HomeActivity
import com.galletia.zsread.modules.home.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Static pages and the help centre, reached from the program's start. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

    @Test
    fun agreementLinkOpensTheAgreementPage() {
        val backend = TestProgram.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
            idleMain()
            val text = main.binding.tvMessage.text as Spanned
            text.getSpans(0, text.length, ClickableSpan::class.java)
                .first { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == "《用户协议》" }
                .onClick(main.binding.tvMessage)
            val page = follow(main, WebContentActivity::class.java)
            assertEquals("用户协议", page.titleBar.titleText.text.toString())
            assertEquals(backend.baseUrl() + "h5/yhxy.html", shadowOf(page.binding.wvContent).lastLoadedUrl)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun helpCentreLoadsItsPageAndItsBridgeAsksBeforeOpeningWeChat() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            home.binding.bottomNav.selectedItemId = R.id.menu_mine
            idleMain()
            val mine = home.supportFragmentManager.fragments.first { it is MineFragment } as MineFragment
            val rows = mine.binding.rvMineItems
            rows.scrollToPosition(rows.adapter!!.itemCount - 1)
            layout(rows)
            tapText(rows, "帮助中心")
            val help = follow(home, WebHelpActivity::class.java)
            assertEquals("帮助中心", help.titleBar.titleText.text.toString())
            val web = shadowOf(help.binding.webView.view as android.webkit.WebView)
            assertEquals(backend.baseUrl() + "h5/help_home.html", TestProgram.waitFor("the help page") { web.lastLoadedUrl })

            // The page's script calls zsApp.openCustomerService(): the app asks before leaving for WeChat.
            (web.getJavascriptInterface("zsApp") as WebHelpJsBridge).openCustomerService()
            idleMain()
            val dialog = shownDialog(help.supportFragmentManager)
            assertEquals("即将跳转到微信", findText(dialog.requireView(), "即将跳转到微信")!!.text.toString())
            // WeChat is not installed here (its SDK's stand-in reports API level 0): allowing sends nothing.
            tapText(dialog.requireView(), "允许")
            assertNull(help.supportFragmentManager.fragments.firstOrNull { it is DialogFragment && it.isAdded && !it.isRemoving })
            assertNull(shadowOf(help).nextStartedActivity)
        } finally {
            backend.stop()
        }
    }
}

/** Runs the main looper's due tasks. */
internal fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** Measures and lays out [view] on the phone-sized screen (the rows a RecyclerView shows). */
internal fun layout(view: View) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1233, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2673, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1233, 2673)
    idleMain()
}

/** The first TextView under [root] (itself included) whose text is [text]. */
internal fun findText(root: View, text: String): TextView? {
    if (root is TextView && root.text.toString() == text) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
    return null
}

/** Taps the view showing [text] under [root], or its nearest ancestor that takes clicks. */
internal fun tapText(root: View, text: String) {
    var view: View = findText(root, text) ?: throw AssertionError("no \"$text\" on screen")
    while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
    tap(view)
}

/** The dialog fragment now showing in [manager] or in a fragment's child manager. */
internal fun shownDialog(manager: FragmentManager): DialogFragment {
    fun all(m: FragmentManager): List<Fragment> = m.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
    return all(manager).last { it is DialogFragment && it.isAdded && it.view != null } as DialogFragment
}

/** The screen [from] started, of [type], created as the program starts it. */
internal fun <T : Activity> follow(from: Activity, type: Class<T>): T {
    val intent: Intent = TestProgram.waitFor("a screen started") { shadowOf(from).nextStartedActivity }
    assertEquals(type.name, intent.component!!.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Opens the home screen's bookshelf, taps its add menu's [item] and returns the screen it starts. */
internal fun <T : android.app.Activity> openFromBookshelf(item: String, type: Class<T>): T {
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    home.binding.bottomNav.selectedItemId = R.id.menu_book
    idleMain()
    val shelf = home.supportFragmentManager.fragments.first { it is BookFragment } as BookFragment
    tap(shelf.binding.ivAddLocal)
    layout(home.window.decorView)
    tapText(home.window.decorView, item)
    return follow(home, type)
}
