/*
 * Opens the input-content screen from a UserInfoActivity, passing title, current text, hint,
 * length limit and multi-line flag as extras, and returns the text that screen sends back as an
 * Observable.
 */
package app.user.input

import android.content.Intent
import app.sequence.DispatchFunction
import app.rx.ApiCallMapper
import com.galletia.zsread.modules.user.InputContentActivity
import com.galletia.zsread.modules.user.UserInfoActivity
import io.reactivex.Observable

object InputContentLauncher {
    fun launchInputContent(
        activity: UserInfoActivity,
        title: String,
        content: String,
        hint: String,
        maxLength: Int,
        isMultiLine: Boolean
    ): Observable<String> {
        val intent = Intent(activity, InputContentActivity::class.java).apply {
            putExtra("name", title)
            putExtra("desc", content)
            putExtra("hint", hint)
            putExtra("count", maxLength)
            putExtra("multi", isMultiLine)
        }
        // take(1) keeps only the first reply, so the stream completes after one result; rxResult
        // must already be set or the !! throws.
        return activity.rxResult!!.start(intent, 12).asString().take(1L).map(ApiCallMapper(DispatchFunction(4), 1)) as Observable<String>
    }
}
