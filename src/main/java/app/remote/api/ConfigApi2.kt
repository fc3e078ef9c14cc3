/*
 * Reads the app configuration and posts a caller-built body to update the user configuration,
 * which returns the resulting UserConfig. It also calls a test-apply endpoint whose reply is
 * untyped.
 */
package app.remote.api

import com.galletia.zsread.data.config.ConfigBean
import com.galletia.zsread.data.config.UserConfig
import com.galletia.zsread.server.internal.WLData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ConfigApi2 {
    @GET("/api/config/app")
    fun getAppConfig(): Observable<WLData<ConfigBean>>

    @POST("/api/config/update")
    fun updateUserConfig(@Body body: RequestBody): Observable<WLData<UserConfig>>

    @GET("/api/config/apply/test")
    fun applyTestConfig(): Observable<WLData<Any>>
}
