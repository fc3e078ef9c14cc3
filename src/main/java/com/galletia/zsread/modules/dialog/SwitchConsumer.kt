package com.galletia.zsread.modules.dialog

import com.galletia.zsread.database.dao.DaoStatementAction
import com.galletia.zsread.modules.book.fragment.DispatchLambda
import com.galletia.zsread.modules.home.viewholder.BookActionHandler
import com.galletia.zsread.modules.website.WebImageCallback
import app.user.input.ResultCallbackAdapter
import io.reactivex.functions.Consumer

/**
 * RxJava [Consumer]：按 [kind] 把收到的值转交给 [target] 处理。
 */
class SwitchConsumer(
    val target: Any,
    val kind: Int,
) : Consumer<Any> {
    override fun accept(o: Any) {
        // The cast depends on kind, so a target of the wrong type throws ClassCastException when a
        // value arrives. Other kinds go to DaoStatementAction.
        when (kind) {
            0 -> (target as WebsiteGroupDialogHandler).invoke(o)
            1 -> (target as DialogActionHandler).invoke(o)
            2 -> (target as BookActionHandler).invoke(o)
            3 -> (target as DispatchLambda).invoke(o)
            4 -> (target as WebImageCallback).invoke(o)
            5 -> (target as DispatchLambda).invoke(o)
            7 -> (target as ResultCallbackAdapter).invoke(o)
            8 -> (target as ResultCallbackAdapter).invoke(o)
            9 -> (target as ResultCallbackAdapter).invoke(o)
            10 -> (target as ResultCallbackAdapter).invoke(o)
            13 -> (target as ResultCallbackAdapter).invoke(o)
            14 -> (target as ResultCallbackAdapter).invoke(o)
            else -> (target as DaoStatementAction).invoke(o)
        }
    }
}
