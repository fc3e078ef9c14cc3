/*
 * Converts a raw result into the form a callback expects, choosing the conversion by index.
 * Indices 0 to 4 delegate to static helpers. Others cast and forward the result. The
 * list-producing branches fall back to an empty list on failure, or ignore the input entirely.
 */
package app.user.input

import app.model.ItemWrapper
import com.galletia.zsread.config.ThemeSkinManager
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.data.config.UserConfig
import com.galletia.zsread.data.download.DownloadTasks
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.base.result.DataResult
import com.galletia.zsread.modules.book.wrap.PageLayout as ChapterLayout
import com.galletia.zsread.modules.user.UserInfoActivity
import com.galletia.zsread.utils.FileModifiedComparator

/** Passes a result on to [callback]; [index] selects how the result is converted first. */
class ResultCallbackAdapter(
    val index: Int,
    val callback: (Any?) -> Unit
) : (Any?) -> Any? {
    /**
     * Every cast except index 9's throws when ret is null or of another type, so index must match
     * what the producer emits.
     */
    override fun invoke(ret: Any?): Any? = when (index) {
        0 -> UserInfoActivity.invokeFilterUpdateResult(callback, ret as Boolean)
        1 -> ThemeSkinManager.invokePlainSwitch(callback, ret as HashSet<String>)
        2 -> SPSaveUId.invokeApplyUserConfigUpdate(callback, ret as UserConfig)
        3 -> SPSaveUId.invokeReportUpdateError(callback, ret as Throwable)
        4 -> DownloadTasks.invokeHandlePermissionResult(callback, ret as Boolean)
        5 -> callback.invoke(ret as BookEntity)
        6 -> callback.invoke(ret as ChapterLayout)
        7 -> callback.invoke(ret as BookEntity)
        8 -> callback.invoke(ArrayList<BookEntity>())
        9 -> callback.invoke((ret as String?).orEmpty())
        10 -> callback.invoke("")
        // On success the books are sorted with FileModifiedComparator before delivery; on failure
        // the callback still receives an empty list rather than nothing.
        11 -> if ((ret as DataResult<List<BookEntity>>).isSuccess()) {
            callback.invoke(ret.getData().sortedWith(FileModifiedComparator()))
        } else {
            callback.invoke(ArrayList<BookEntity>())
        }

        12 -> callback.invoke(ArrayList<BookEntity>())
        else -> if ((ret as DataResult<ItemWrapper>).isSuccess()) {
            callback.invoke(mutableListOf(ret.getData().content))
        } else {
            callback.invoke(ArrayList<BookEntity>())
        }
    }
}
