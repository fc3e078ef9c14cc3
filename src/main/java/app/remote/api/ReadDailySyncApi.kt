/*
 * Syncs daily reading entries under /api/read/daily. This follows the batch-save, update-list and
 * update-page pattern used for the other synced records.
 */
package app.remote.api

import com.galletia.zsread.data.book.ReadDailyVO
import com.galletia.zsread.server.internal.WLData
import com.galletia.zsread.server.internal.WLList
import com.galletia.zsread.sync.api.SyncPage
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ReadDailySyncApi {
    @POST("/api/read/daily/batch-save-or-update")
    fun batchSaveReadDaily(@Body readDailyVOList: List<ReadDailyVO>): Observable<WLList<ReadDailyVO>>

    @GET("/api/read/daily/update-list")
    fun getReadDailyUpdates(@Query("updateTime") updateTime: Long): Observable<WLList<ReadDailyVO>>

    /**
     * This returns one SyncPage per call, where update-list returns every change at once.
     */
    @GET("/api/read/daily/update-page")
    fun getReadDailyUpdatePage(
        @Query("updateTime") updateTime: Long,
        @Query("snapshotTime") snapshotTime: Long,
        @Query("lastId") lastId: Long,
        @Query("pageSize") pageSize: Int
    ): Observable<WLData<SyncPage<ReadDailyVO>>>

}
