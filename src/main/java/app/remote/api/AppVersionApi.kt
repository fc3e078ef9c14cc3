/*
 * Declares version-check and resource-token endpoints; their paths have no leading slash, so
 * Retrofit resolves them against the base URL's own path, not the host root.
 */
package app.remote.api

import com.galletia.zsread.data.config.VersionBean
import com.galletia.zsread.server.internal.WLData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AppVersionApi {
    @GET("api/version/latest-version")
    fun getLatestVersion(): Observable<WLData<VersionBean>>

    @POST("api/version/check")
    fun checkAppVersion(@Body body: RequestBody): Observable<WLData<VersionBean>>

    @GET("api/resource/token")
    fun getResourceToken(): Observable<WLData<String>>
}
