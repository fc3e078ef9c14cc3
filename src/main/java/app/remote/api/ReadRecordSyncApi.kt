/*
 * Syncs read records under /app-api/book/read-record. A batch upload of ReadRecordVO items returns
 * a list, and changes since updateTime are read in full or page by page.
 */
package app.remote.api

import com.galletia.zsread.data.book.ReadRecordVO
import com.galletia.zsread.server.internal.WLData
import com.galletia.zsread.server.internal.WLList
import com.galletia.zsread.sync.api.SyncPage
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ReadRecordSyncApi {
    @POST("/app-api/book/read-record/batch-save-or-update")
    fun batchSaveReadRecords(@Body readRecordVOList: List<ReadRecordVO>): Observable<WLList<ReadRecordVO>>

    @GET("/app-api/book/read-record/update-list")
    fun getReadRecordUpdates(@Query("updateTime") updateTime: Long): Observable<WLList<ReadRecordVO>>

    /**
     * The page variant wraps a single SyncPage in WLData and sends snapshotTime, lastId and
     * pageSize as query parameters.
     */
    @GET("/app-api/book/read-record/update-page")
    fun getReadRecordUpdatePage(
        @Query("updateTime") updateTime: Long,
        @Query("snapshotTime") snapshotTime: Long,
        @Query("lastId") lastId: Long,
        @Query("pageSize") pageSize: Int
    ): Observable<WLData<SyncPage<ReadRecordVO>>>

}
