/*
 * Acts as one function object whose behaviour is picked by the branch number given at
 * construction: each call casts its argument to the type that branch expects, then returns an
 * Observable, a field of a highlight, or Unit.
 */
package com.galletia.zsread.utils

import android.app.Activity
import android.view.View
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.data.local.MonthTreeModel
import com.galletia.zsread.database.dao.DaoStatementAction
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.modules.dialog.SwitchConsumer
import com.galletia.zsread.server.repo.CommonApi
import io.reactivex.Observable
import java.util.LinkedHashSet

class BranchedFunction(private val branch: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (branch) {
            0 -> {
                val oldToken = p1 as String
                // A non-empty old token is reused as a one-item Observable; an empty one leads to
                // a fresh request through CommonApi.
                if (oldToken.isNotEmpty()) {
                    n0_2.debug(oldToken, "requestToken > oldToken")
                    Observable.just(oldToken)
                } else {
                    CommonApi.obtainToken()
                        .doOnNext(SwitchConsumer(DaoStatementAction(oldToken, 11), 15))
                }
            }

            1 -> {
                val line = p1 as BookHighlightEntity
                line.chapterStart
            }

            2 -> {
                val line = p1 as BookHighlightEntity
                line.id
            }

            3 -> Unit
            9 -> {
                p1 as View
                Unit
            }
            // Finishes the view's Activity only when its context is itself an Activity; any other
            // context gives null and nothing happens.
            10 -> {
                ((p1 as View).context as? Activity)?.finish()
                Unit
            }
            14 -> {
                p1 as LinkedHashSet<*>
                Unit
            }
            15 -> {
                p1 as MonthTreeModel
                Unit
            }
            16 -> Unit
            else -> {
                // Every other branch number expects an Int, so any other argument throws
                // ClassCastException before Unit is returned.
                p1 as Int
                Unit
            }
        }
    }
}
