/*
 * Syncs book highlights under /app-api/book/highlight. A converter-serialized list is uploaded in
 * one batch and a WLList comes back. Highlights changed since updateTime are read either as one
 * full list or page by page.
 */
package app.remote.api

import com.galletia.zsread.data.book.BookHighlightVO
import com.galletia.zsread.server.internal.WLData
import com.galletia.zsread.server.internal.WLList
import com.galletia.zsread.sync.api.SyncPage
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BookHighlightSyncApi {
    @POST("/app-api/book/highlight/batch-save-or-update")
    fun batchSaveHighlights(@Body bookHighlightVOList: List<BookHighlightVO>): Observable<WLList<BookHighlightVO>>

    @GET("/app-api/book/highlight/update-list")
    fun getHighlightUpdates(@Query("updateTime") updateTime: Long): Observable<WLList<BookHighlightVO>>

    /**
     * The paged read returns a single SyncPage wrapped in WLData, not a flat WLList, and it takes
     * snapshotTime, lastId and pageSize on top of updateTime.
     */
    @GET("/app-api/book/highlight/update-page")
    fun getHighlightUpdatePage(
        @Query("updateTime") updateTime: Long,
        @Query("snapshotTime") snapshotTime: Long,
        @Query("lastId") lastId: Long,
        @Query("pageSize") pageSize: Int
    ): Observable<WLData<SyncPage<BookHighlightVO>>>

}
