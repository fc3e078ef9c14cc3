/*
 * Declares resource endpoints: upload and pre-upload post caller-built bodies, and resources are
 * read singly by id or in bulk by a list of ids.
 */
package app.remote.api

import com.galletia.zsread.data.resource.PreUploadResultModel
import com.galletia.zsread.data.resource.ResourceModel
import com.galletia.zsread.server.internal.WLData
import com.galletia.zsread.server.internal.WLList
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ResourceApi2 {
    @POST("api/resource/upload")
    fun uploadResource(@Body body: RequestBody): Observable<WLData<Any>>

    @POST("api/resource/pre-upload")
    fun preUploadResource(@Body body: RequestBody): Observable<WLData<PreUploadResultModel>>

    @GET("/api/resource/detail")
    fun getResourceDetail(@Query("id") id: String): Observable<WLData<ResourceModel>>

    /**
     * Each id in idList becomes its own repeated idList query parameter, so [3, 5] sends
     * idList=3&idList=5.
     */
    @GET("/api/resource/list")
    fun getResourceList(@Query("idList") idList: List<Long>): Observable<WLList<ResourceModel>>
}
