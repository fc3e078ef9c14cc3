/*
 * Turns an integer kind into a two-argument function. Kind 1 compares two lists by the value
 * g6_2.a gives for each and returns whether they match. Kind 8 joins coroutine context elements
 * into a comma-separated string, and kinds 0 and 2 cast their arguments and return Unit.
 */
package com.galletia.zsread.modules.book.adapter

import coroutine.context.ContextElement
import coroutine.context.EmptyCoroutineContext
import com.google.android.gms.internal.mlkit_common.g6_2
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookGroupEntity
import debuglog.DebugLogger

class `MultiFunction2`(private val kind: Int) : (Any?, Any?) -> Any {

    override fun invoke(p0: Any?, p1: Any?): Any {
        return when (kind) {
            0 -> {
                // A wrong argument type throws ClassCastException; otherwise the result is Unit.
                p0 as BookEntity
                p1 as Int
                Unit
            }
            1 -> {
                val oldList = p0 as List<*>
                val newList = p1 as List<*>
                val same = g6_2.a(oldList) == g6_2.a(newList)
                // Logs only when the lists match and DebugLogger is enabled; the message carries
                // the new list's size.
                if (same && DebugLogger.isEnabled()) {
                    val msg = "[DROP] same draw keys size=${newList.size}"
                    DebugLogger.printToLogcat(android.util.Log.DEBUG, "ZSHlObserve", msg)
                    DebugLogger.logToFile("ZSHlObserve", "debug", msg)
                }
                same
            }
            2 -> {
                p0 as BookGroupEntity
                p1 as Boolean
                Unit
            }
            8 -> {
                val acc = p0 as String
                val element = p1 as ContextElement
                // An empty accumulator starts the string: folding elements A then B from "" gives
                // "A", then "A, B".
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            // Kinds 3 to 7 and the rest folded coroutine contexts through kotlinx.coroutines internals;
            // nothing builds this class.
            else -> Unit
        }
    }
}
