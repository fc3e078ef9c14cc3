/*
 * Runs one of two posted actions chosen by kind, casting subject, payload and extra to the types
 * that kind expects. Kind 0, built by the secondary constructor, positions a TextView overlay
 * above a ReadTimeBarChart bar and shows it. Any other kind renames a WebsiteGroupBean from an
 * EditContentDialog's subtitle, sends it through BookApi.updateWebsiteGroup, and handles the
 * result on the Android main thread. If the arguments do not fit the kind, the casts throw
 * ClassCastException.
 */
package app.ui.callback

import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.permission.CallbackConsumer
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.modules.book.fragment.ClickActionsLambda
import com.galletia.zsread.modules.dialog.BookWebsiteGroupManageDialog
import com.galletia.zsread.modules.dialog.EditContentDialog
import com.galletia.zsread.server.repo.BookApi
import com.galletia.zsread.widget.time.Bars
import com.galletia.zsread.widget.time.ReadTimeBarChart
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.math.max
import kotlin.math.min

/** Runnable shared by several posted actions; [kind] selects which one runs. */
class CallbackRunnable(
    private val subject: Any?,
    private val payload: Any?,
    private val extra: Any?,
    private val index: Int,
    private val kind: Int
) : Runnable {
    constructor(index: Int, chart: ReadTimeBarChart, overlay: TextView, bars: Bars) :
        this(chart, overlay, bars, index, 0)

    override fun run() {
        when (kind) {
            0 -> {
                val chart = subject as ReadTimeBarChart
                val overlay = payload as TextView
                val bars = extra as Bars
                // A runnable whose index no longer equals the chart's animationToken does nothing.
                if (index == chart.animationToken) {
                    val rect = RectF(bars.rect)
                    val w = overlay.width
                    val h = overlay.height
                    val top = chart.top.toFloat() + rect.top - h.toFloat() - j4_2.a(
                        6
                    )
                    // Centres the overlay on the bar, then clamps it. For example, a bar centre of
                    // 20 and an overlay width of 60 give -10, which is raised to 0. The right
                    // limit is the chart width minus the overlay width.
                    val left = min(
                        max(rect.centerX() - w / 2, 0.0f),
                        (chart.width - w).toFloat()
                    ).toInt()
                    val mlp = overlay.layoutParams as ViewGroup.MarginLayoutParams
                    mlp.topMargin = top.toInt()
                    mlp.leftMargin = left
                    // Reassigning layoutParams is what applies the changed margins to the view.
                    overlay.layoutParams = mlp
                    overlay.visibility = View.VISIBLE
                    chart.overlayShowStatusCall?.invoke(true)
                }
            }
            else -> {
                // Any kind other than 0 falls through to this branch.
                val group = subject as WebsiteGroupBean
                val content = payload as EditContentDialog
                val dialog = extra as BookWebsiteGroupManageDialog
                group.name = content.subtitle
                val disposable = BookApi.updateWebsiteGroup(group)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        CallbackConsumer(
                            ClickActionsLambda(content, group, dialog, index),
                            27
                        )
                    )
                // Keeps the subscription on the dialog, replacing whatever disposable it held
                // before.
                dialog.clickDisposable = disposable
            }
        }
    }
}
