package actions

import android.view.View
import com.galletia.zsread.modules.book.fragment.ContentEditDialog

/**
 * A view click handed to one screen by kind: 28 submits the idea editor ([ContentEditDialog]).
 */
class ClickAction(val target: Any?, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            28 -> (target as ContentEditDialog).submit()
        }
    }
}
