/*
 * Routes clicks through a single listener type. The functionId picks the action, and delegate and
 * options are cast to whatever that action needs. Code 0 forwards the click to a wrapped listener
 * and then records a timestamp. Codes 1 and 2 open EvnPathActivity only when shouldTrigger allows
 * it at the current time. Codes 3 and 6 look up the item at the holder's layout position and hand
 * it on, and codes 4 and 5 work on search keywords. Any other id calls
 * WebsiteHistoryActivity.showMoreMenu.
 */
package app.click2

import android.view.View
import app.callbacks.LoginParams as ImportFailure
import com.galletia.zsread.database.entity.SearchKeywordEntity
import com.galletia.zsread.databinding.ItemBookSearchBinding
import com.galletia.zsread.modules.account.EvnPathActivity
import com.galletia.zsread.modules.account.LoginCodeActivity
import com.galletia.zsread.modules.account.LoginHomeActivity
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.base.adapter.ItemViewHolder
import com.galletia.zsread.modules.base.adapter.RecyclerAdapter
import com.galletia.zsread.modules.book.BookSearchListAdapter
import com.galletia.zsread.modules.book.adapter.BookSearchAdapter
import com.galletia.zsread.modules.book.adapter.BookmarkAdapter
import com.galletia.zsread.modules.website.WebsiteHistoryActivity
import com.galletia.zsread.widget.titlebar.TitleProxy
import com.galletia.zsread.utils.DebouncedClickListener as ViewClickTracker
import navigation.ActivityNavigator

class ClickDispatcher(
    val delegate: Any, val options: Any, val functionId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(functionId) {
            0 -> {
                val tracker = delegate as ViewClickTracker
                val listener = options as View.OnClickListener
                listener.onClick(v)
                // The timestamp is recorded only after the listener returns, so a listener that
                // throws leaves no record.
                tracker.recordClickTimeStamp(1)
            }
            1 -> if ((delegate as ImportFailure).shouldTrigger(System.currentTimeMillis())) ActivityNavigator.start(options as LoginCodeActivity, EvnPathActivity::class.java)
            2 -> if ((delegate as ImportFailure).shouldTrigger(System.currentTimeMillis())) ActivityNavigator.start(options as LoginHomeActivity, EvnPathActivity::class.java)
            3 -> {
                delegate as RecyclerAdapter
                val viewHolder = options as ItemViewHolder
                val dx = RecyclerAdapter.Companion
                // Nothing happens when no item sits at that position, and a null itemAction is
                // skipped as well.
                val i = delegate.getItemByLayoutPosition(viewHolder.layoutPosition) ?: return
                delegate.itemAction?.invoke(viewHolder, i)
            }
            4 -> {
                delegate as BookSearchAdapter
                options as ItemBookSearchBinding
                // Flipping the flag and then refreshing with the row binding redraws the keywords
                // in their new state.
                delegate.keywordsExpanded = !delegate.keywordsExpanded
                delegate.refreshKeywords(options)
            }
            5 -> {
                delegate as BookSearchAdapter
                options as SearchKeywordEntity
                // In editing mode, a tap deletes the keyword; otherwise its word goes into the
                // search field and content is loaded.
                if (delegate.editing) {
                    // This cast is needed only to reach activity; a BookSearchAdapter of any other
                    // kind fails here.
                    delegate as BookSearchListAdapter
                    delegate.activity.viewModel.deleteKeyword(options)
                } else {
                    val text = options.word
                    delegate as BookSearchListAdapter
                    delegate.activity.titleContent.etContent.setText(text)
                    delegate.activity.loadContentData()
                }
            }
            6 -> {
                delegate as BookmarkAdapter
                options as BaseVBViewHolder<*>
                delegate.getItem(options.layoutPosition)?.let {
                    delegate.callback.onClick(it)
                }
            }
            else -> WebsiteHistoryActivity.showMoreMenu(delegate as WebsiteHistoryActivity, options as TitleProxy, v)
        }
    }
}
