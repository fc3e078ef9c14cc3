package app.remote.api

import com.galletia.zsread.data.book.BookHighlightTagVO
import com.galletia.zsread.server.internal.WLData
import com.galletia.zsread.server.internal.WLList
import com.galletia.zsread.sync.api.SyncPage
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Syncs highlight tags, whose paths sit one level below the highlight endpoints at
 * /app-api/book/highlight/highlight-tag. A batch upload returns a WLList. Changes since updateTime
 * are read either in full or as SyncPage pages.
 */
interface HighlightTagSyncApi {
    @POST("/app-api/book/highlight/highlight-tag/batch-save-or-update")
    fun batchSaveHighlightTags(@Body bookHighlightTagVOList: List<BookHighlightTagVO>): Observable<WLList<BookHighlightTagVO>>

    @GET("/app-api/book/highlight/highlight-tag/update-list")
    fun getHighlightTagUpdates(@Query("updateTime") updateTime: Long): Observable<WLList<BookHighlightTagVO>>

    /**
     * The page request adds snapshotTime, lastId and pageSize to updateTime, and the reply is a
     * single SyncPage inside WLData.
     */
    @GET("/app-api/book/highlight/highlight-tag/update-page")
    fun getHighlightTagUpdatePage(
        @Query("updateTime") updateTime: Long,
        @Query("snapshotTime") snapshotTime: Long,
        @Query("lastId") lastId: Long,
        @Query("pageSize") pageSize: Int
    ): Observable<WLData<SyncPage<BookHighlightTagVO>>>

}
