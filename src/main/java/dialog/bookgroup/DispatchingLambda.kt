package dialog.bookgroup

import com.galletia.zsread.data.download.DownloadTasks
import com.galletia.zsread.database.entity.DownloadRecordEntity

/**
 * Kind 10 hands its argument on to the wrapped listener; kind 11, given a granted permission,
 * starts the download of the record again.
 */
class DispatchingLambda(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            10 -> (target as (Any?) -> Any?).invoke(arg)
            else -> {
                val record = target as DownloadRecordEntity
                if (arg == true) {
                    DownloadTasks.downloadAndInsertTask(record.url, record.type, record.name, record.originName).start()
                }
            }
        }
    }
}
