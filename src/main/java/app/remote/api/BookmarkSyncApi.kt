/*
 * Syncs bookmarks under /app-api/book/bookmark. A batch call uploads a serialized
 * List<BookBookmarkVO> and returns a list. Bookmarks changed since updateTime can be read as one
 * WLList or as SyncPage pages.
 */
package app.remote.api

import com.galletia.zsread.data.book.BookBookmarkVO
import com.galletia.zsread.server.internal.WLData
import com.galletia.zsread.server.internal.WLList
import com.galletia.zsread.sync.api.SyncPage
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BookmarkSyncApi {
    @POST("/app-api/book/bookmark/batch-save-or-update")
    fun batchSaveBookmarks(@Body bookBookmarkVOList: List<BookBookmarkVO>): Observable<WLList<BookBookmarkVO>>

    @GET("/app-api/book/bookmark/update-list")
    fun getBookmarkUpdates(@Query("updateTime") updateTime: Long): Observable<WLList<BookBookmarkVO>>

    /**
     * Paging is driven by snapshotTime, lastId and pageSize, which go out as query parameters next
     * to updateTime.
     */
    @GET("/app-api/book/bookmark/update-page")
    fun getBookmarkUpdatePage(
        @Query("updateTime") updateTime: Long,
        @Query("snapshotTime") snapshotTime: Long,
        @Query("lastId") lastId: Long,
        @Query("pageSize") pageSize: Int
    ): Observable<WLData<SyncPage<BookBookmarkVO>>>

}
