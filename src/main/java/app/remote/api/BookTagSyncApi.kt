/*
 * Syncs book tags with the same three-call shape as the other sync interfaces. It has a batch
 * upload of a List<BookTagVO> and a full read of the tags changed since updateTime. A paged read
 * returns one SyncPage per request.
 */
package app.remote.api

import com.galletia.zsread.data.book.BookTagVO
import com.galletia.zsread.server.internal.WLData
import com.galletia.zsread.server.internal.WLList
import com.galletia.zsread.sync.api.SyncPage
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BookTagSyncApi {
    @POST("/app-api/book/tag/batch-save-or-update")
    fun batchSaveBookTags(@Body bookTagVOList: List<BookTagVO>): Observable<WLList<BookTagVO>>

    @GET("/app-api/book/tag/update-list")
    fun getBookTagUpdates(@Query("updateTime") updateTime: Long): Observable<WLList<BookTagVO>>

    /**
     * All four arguments are sent as query parameters named exactly as annotated.
     */
    @GET("/app-api/book/tag/update-page")
    fun getBookTagUpdatePage(
        @Query("updateTime") updateTime: Long,
        @Query("snapshotTime") snapshotTime: Long,
        @Query("lastId") lastId: Long,
        @Query("pageSize") pageSize: Int
    ): Observable<WLData<SyncPage<BookTagVO>>>

}
