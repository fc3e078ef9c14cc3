/*
 * Syncs book groups with the server. Batch-save sends a list that the registered converter
 * serializes, and it returns a list of groups. The two reads fetch groups changed since
 * updateTime, either all at once as a WLList or one SyncPage at a time inside WLData.
 */
package app.remote.api

import com.galletia.zsread.data.book.BookGroupVO
import com.galletia.zsread.server.internal.WLData
import com.galletia.zsread.server.internal.WLList
import com.galletia.zsread.sync.api.SyncPage
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BookGroupSyncApi {
    @POST("/api/book/group/batch-save-or-update")
    fun batchSaveBookGroups(@Body bookGroupVOList: List<BookGroupVO>): Observable<WLList<BookGroupVO>>

    @GET("/api/book/group/update-list")
    fun getBookGroupUpdates(@Query("updateTime") updateTime: Long): Observable<WLList<BookGroupVO>>

    /**
     * This is the paged form of update-list: it sends the same updateTime and adds snapshotTime,
     * lastId and pageSize as query parameters.
     */
    @GET("/api/book/group/update-page")
    fun getBookGroupUpdatePage(
        @Query("updateTime") updateTime: Long,
        @Query("snapshotTime") snapshotTime: Long,
        @Query("lastId") lastId: Long,
        @Query("pageSize") pageSize: Int
    ): Observable<WLData<SyncPage<BookGroupVO>>>

}
