/*
 * Wraps CalendarActivity's static handlers in one function object, so a single class can serve
 * every click or data callback; the selector given at construction picks the handler and the type
 * p0 is cast to.
 */
package com.galletia.zsread.modules.calendar

import android.view.View
import com.galletia.zsread.data.local.MonthTreeModel
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.event.bean.DeleteLabelEvent

class CalendarActionCallback(private val activity: CalendarActivity, private val selector: Int) :
    (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        // Each cast is unchecked, so pairing a selector with an argument of another type throws
        // ClassCastException; the handler's result is returned to the caller.
        return when (selector) {
            0 -> CalendarActivity.onMonthSelected(activity, p0 as MonthTreeModel)
            1 -> CalendarActivity.onSortsChanged(activity, p0 as LinkedHashSet<*>)
            2 -> CalendarActivity.onLabelChanged(activity, p0 as BookHighlightEntity)
            3 -> CalendarActivity.onLabelDeleted(activity, p0 as DeleteLabelEvent)
            4 -> CalendarActivity.onMonthsToggleClick(activity, p0 as View)
            5 -> CalendarActivity.openReadContent(activity, p0 as View)
            6 -> CalendarActivity.onSortFilterClick(activity, p0 as View)
            7 -> CalendarActivity.onReadRecords(activity, p0 as List<*>)
            else -> {
                val book = p0 as BookEntity
                activity.viewBookHelper.openBook(activity.activityThis, book.id)
                Unit
            }
        }
    }
}
