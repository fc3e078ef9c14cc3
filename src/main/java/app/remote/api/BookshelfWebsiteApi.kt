/*
 * Declares the endpoints for theme backgrounds, website lists, bookshelf entries, book groups,
 * website groups and websites, the last two with create, update, delete and paged listing. The
 * paths are mixed: those starting with a slash resolve from the host root, while the relative api/
 * and app-api/ ones resolve under the base URL's path. Calls that take a RequestBody send it
 * unconverted, while List bodies go through the registered converter.
 */
package app.remote.api

import com.galletia.zsread.data.book.BookGroupVO
import com.galletia.zsread.data.book.BookshelfVO
import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.data.website.BookWebsiteBean
import com.galletia.zsread.data.website.WebsiteBean
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.server.internal.WLData
import com.galletia.zsread.server.internal.WLList
import com.galletia.zsread.server.internal.WLPage
import com.galletia.zsread.sync.api.SyncPage
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface BookshelfWebsiteApi {
    /**
     * Theme backgrounds are fetched with a POST whose caller-built body carries the request, and
     * the reply is a list.
     */
    @POST("api/theme/list")
    fun getThemeBackgrounds(@Body body: RequestBody): Observable<WLList<ThemeBackgroundBean>>

    /**
     * Both website list calls return the same WLList<BookWebsiteBean> and differ only in path.
     */
    @GET("api/website/list")
    fun getWebsites(): Observable<WLList<BookWebsiteBean>>

    @GET("api/website/list_app")
    fun getWebsiteListApp(): Observable<WLList<BookWebsiteBean>>

    @POST("api/website/saveList")
    fun saveWebsiteList(@Body body: RequestBody): Observable<WLData<Any>>

    @POST("api/website/remove")
    fun removeWebsites(@Body body: RequestBody): Observable<WLData<Any>>

    @POST("/api/bookshelf/submit")
    fun submitBookshelf(@Body body: RequestBody): Observable<WLData<BookshelfVO>>

    @POST("/api/bookshelf/remove")
    fun removeBookshelf(@Body body: RequestBody): Observable<WLData<Any>>

    /**
     * This posts to the same path as batchSaveBookshelf below; here the caller supplies a
     * RequestBody, while the other method lets the converter serialize a List<BookshelfVO>.
     */
    @POST("/api/bookshelf/batch-save-or-update")
    fun saveBookshelfBatch(@Body body: RequestBody): Observable<WLList<BookshelfVO>>

    @POST("/api/book/group/submit")
    fun submitBookGroup(@Body body: RequestBody): Observable<WLData<BookGroupVO>>

    /**
     * Each map entry becomes one query parameter, so the caller chooses every paging and filter
     * key.
     */
    @GET("/api/bookshelf/page")
    fun getBookshelfPage(@QueryMap query: HashMap<String, String>): Observable<WLPage<BookshelfVO>>

    //书架【根据上次更新时间查询所有更新的数据列表】
    @GET("/api/bookshelf/update-list")
    fun getBookshelfUpdates(@Query("updateTime") updateTime: Long): Observable<WLList<BookshelfVO>>

    //批量插入或更新
    @POST("/api/bookshelf/batch-save-or-update")
    fun batchSaveBookshelf(@Body bookshelfVOList: List<BookshelfVO>): Observable<WLList<BookshelfVO>>

    //书架【根据上次更新时间分页查询更新..】
    @GET("/api/bookshelf/update-page")
    fun getBookshelfUpdatePage(
        @Query("updateTime") updateTime: Long,
        @Query("snapshotTime") snapshotTime: Long,
        @Query("lastId") lastId: Long,
        @Query("pageSize") pageSize: Int
    ): Observable<WLData<SyncPage<BookshelfVO>>>

    /**
     * The defaults apply only to Kotlin callers, who get pageNo=1 and pageSize=100 when they omit
     * them; Java callers must pass both values.
     */
    @GET("app-api/book/website-group/page")
    fun pageWebsiteGroup(
        @Query("pageNo") pageNo: Int = 1,
        @Query("pageSize") pageSize: Int = 100
    ): Observable<WLPage<WebsiteGroupBean>>

    @POST("app-api/book/website-group/create")
    fun createWebsiteGroup(@Body body: RequestBody): Observable<WLData<WebsiteGroupBean>>
    @PUT("app-api/book/website-group/update")
    fun updateWebsiteGroup(@Body body: RequestBody): Observable<WLData<WebsiteGroupBean>>
    @DELETE("app-api/book/website-group/delete")
    fun deleteWebsiteGroup(@Query("id") id: String): Observable<WLData<Boolean>>
    /**
     * A List query parameter repeats once per element, so ids ["7","9"] sends ?ids=7&ids=9, and an
     * empty list sends no ids parameter.
     */
    @DELETE("app-api/book/website-group/delete-list")
    fun deleteWebsiteGroups(@Query("ids") ids: List<String>): Observable<WLData<Boolean>>

    /**
     * groupId has no default, so websites are always listed within one group; pageNo and pageSize
     * default to 1 and 100.
     */
    @GET("app-api/book/website/page")
    fun pageWebsite(
        @Query("groupId") groupId: String,
        @Query("pageNo") pageNo: Int = 1,
        @Query("pageSize") pageSize: Int = 100
    ): Observable<WLPage<WebsiteBean>>
    @POST("app-api/book/website/create")
    fun createWebsite(@Body body: RequestBody): Observable<WLData<WebsiteBean>>
    @PUT("app-api/book/website/update")
    fun updateWebsite(@Body body: RequestBody): Observable<WLData<WebsiteBean>>
    @DELETE("app-api/book/website/delete")
    fun deleteWebsite(@Query("id") id: String): Observable<WLData<Boolean>>
    /**
     * The ids are encoded as repeated parameters, as in deleteWebsiteGroups.
     */
    @DELETE("app-api/book/website/delete-list")
    fun deleteWebsites(@Query("ids") ids: List<String>): Observable<WLData<Boolean>>
}
