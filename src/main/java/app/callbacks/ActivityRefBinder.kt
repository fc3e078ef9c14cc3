/*
 * Acts as a one-argument callback whose options code, fixed at construction, decides what happens
 * to the argument. Codes 0–5, 7 and 8 store the delegate as a weak activityRef on the
 * BaseViewModel argument. Codes 9–11 store it as a weak fragmentRef. Code 6 and every other value
 * treat the argument as a Throwable and dispose something held by the delegate. Each branch casts
 * both values without checking, so a code paired with the wrong types throws ClassCastException.
 * The weak reference lets the view model reach its screen without keeping that screen from being
 * collected.
 */
package app.callbacks

import com.galletia.zsread.modules.account.LoginCodeActivity
import com.galletia.zsread.modules.account.LoginHomeActivity
import com.galletia.zsread.modules.base.BaseViewModel
import com.galletia.zsread.modules.book.BookSearchActivity
import com.galletia.zsread.modules.book.SearchContentActivity
import com.galletia.zsread.modules.book.ViewBookActivity
import com.galletia.zsread.modules.book.ViewPdfActivity
import com.galletia.zsread.modules.browser.BrowserActivity
import com.galletia.zsread.modules.develop.SyncTestActivity
import com.galletia.zsread.modules.home.BookListFragment
import com.galletia.zsread.modules.home.HomeFragment
import com.galletia.zsread.modules.home.MineFragment
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.SerialDisposable
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

class ActivityRefBinder(val delegate: Any, val options: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(options) {
            0 -> {
                p1 as BaseViewModel
                p1.activityRef = WeakReference(delegate as LoginCodeActivity)
            }
            1 -> {
                p1 as BaseViewModel
                p1.activityRef = WeakReference(delegate as LoginHomeActivity)
            }
            2 -> {
                p1 as BaseViewModel
                p1.activityRef = WeakReference(delegate as BookSearchActivity)
            }
            3 -> {
                p1 as BaseViewModel
                p1.activityRef = WeakReference(delegate as SearchContentActivity)
            }
            4 -> {
                p1 as BaseViewModel
                p1.activityRef = WeakReference(delegate as ViewBookActivity)
            }
            5 -> {
                p1 as BaseViewModel
                p1.activityRef = WeakReference(delegate as ViewPdfActivity)
            }
            6 -> {
                // The error itself is not used; the cast only requires that a Throwable arrived.
                p1 as Throwable
                // The holder is mutable, so dispose acts on whatever it holds when the error
                // arrives; while element is still null, nothing is disposed.
                delegate as Ref.ObjectRef<Disposable?>
                delegate.element?.dispose()
            }
            7 -> {
                p1 as BaseViewModel
                p1.activityRef = WeakReference(delegate as BrowserActivity)
            }
            8 -> {
                p1 as BaseViewModel
                p1.activityRef = WeakReference(delegate as SyncTestActivity)
            }
            9 -> {
                p1 as BaseViewModel
                p1.fragmentRef = WeakReference(delegate as BookListFragment)
            }
            10 -> {
                p1 as BaseViewModel
                p1.fragmentRef = WeakReference(delegate as HomeFragment)
            }
            11 -> {
                p1 as BaseViewModel
                p1.fragmentRef = WeakReference(delegate as MineFragment)
            }
            else -> {
                p1 as Throwable
                delegate as SerialDisposable
                delegate.dispose()
            }
        }
    }
}
