/*
 * Opens a book when its cover is tapped by launching openBookContinuation in the lifecycle scope
 * of the view's context, where the context type it expects depends on the mode.
 */
package cloudsync

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.openBookContinuation
import app.dialog2.ActivityContext
import kotlinx.coroutines.launch

class CloudCoverClickListener(
    private val book: BookEntity,
    private val mode: Int,
) : (Any?) -> Unit {
    
    override fun invoke(view: Any?) {
        view as View
        when(mode) {
            0 -> {
                // Mode 0 requires the view's context to be a FragmentActivity.
                val activity = view.context as FragmentActivity
                activity.lifecycleScope
                    .launch { openBookContinuation(book.id, activity) }
            }
            
            else -> {
                (view.context as? ActivityContext)?.let {
                    it.lifecycleScope
                        .launch { openBookContinuation(book.id, it) }
                }
            }
            
        }
    }

}
