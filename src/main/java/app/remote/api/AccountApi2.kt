/*
 * Declares the account, login, social-binding, payment and reading-statistics HTTP endpoints for
 * Retrofit, and each call returns an RxJava Observable that sends its request when subscribed.
 * Most endpoints take a ready-made okhttp RequestBody, which Retrofit passes through without a
 * converter, so the caller sets the content type and encoding. Every path starts with a slash, so
 * it resolves from the host root and not under any path in the base URL.
 */
package app.remote.api

import com.galletia.zsread.data.account.BoundCheckEntity
import com.galletia.zsread.data.account.LoginBean
import com.galletia.zsread.data.account.SocialUserVO
import com.galletia.zsread.data.account.SocialWeChatSignature
import com.galletia.zsread.data.account.UserBean
import com.galletia.zsread.data.pay.WeChatPayModel
import com.galletia.zsread.data.time.ReadTimeStaModel
import com.galletia.zsread.server.internal.WLData
import com.galletia.zsread.server.internal.WLList
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface AccountApi2 {
    @GET("/app-api/member/user/initialize")
    fun initializeUser(): Observable<WLData<Boolean>>

    @POST("/member/auth/send-sms-code")
    fun sendSmsCode(@Body body: RequestBody): Observable<WLData<Boolean>>

    @GET("/apk/account/logoff")
    fun logoff(): Observable<WLData<Any>>

    /**
     * The three /api/local calls share the reply type WLData<Any>, so the caller gets no typed
     * payload back.
     */
    @POST("/api/local/commit")
    fun commitLocal(@Body body: RequestBody): Observable<WLData<Any>>

    @POST("/api/local/deleteList")
    fun deleteLocalList(@Body body: RequestBody): Observable<WLData<Any>>

    @POST("/api/local/commitList")
    fun commitLocalList(@Body body: RequestBody): Observable<WLData<Any>>

    @POST("/member/user/bind-mobile")
    fun bindMobile(@Body body: RequestBody): Observable<WLData<Boolean>>

    @PUT("/member/user/update-mobile")
    fun updateMobile(@Body body: RequestBody): Observable<WLData<Boolean>>

    @POST("/api/user/commit")
    fun commitUser(@Body body: RequestBody): Observable<WLData<Any>>

    @POST("/apk/account/wx-bound")
    fun bindWeChat(@Body body: RequestBody): Observable<WLData<LoginBean>>

    @GET("/member/social-user/get-all")
    fun getSocialUsers(): Observable<WLList<SocialUserVO>>

    @POST("/apk/vip/wechat/query")
    fun queryWeChatPay(@Body body: RequestBody): Observable<WLData<Any>>

    @POST("/apk/account/wx-bound-check")
    fun checkWeChatBound(@Body body: RequestBody): Observable<WLData<BoundCheckEntity>>

    @GET("/api/read/statistics/get")
    fun getReadStatistics(): Observable<WLData<ReadTimeStaModel>>

    /**
     * Alipay creation returns a String payload, while the WeChat counterpart on
     * /apk/vip/wxchat/pay returns a WeChatPayModel; both query calls reply with WLData<Any>.
     */
    @POST("/apk/vip/alipay/pay")
    fun createAlipayPay(@Body body: RequestBody): Observable<WLData<String>>

    /**
     * This call takes no parameters, so Retrofit sends the POST with an empty body.
     */
    @POST("/member/auth/create-weixin-signature")
    fun createWeChatSignature(): Observable<WLData<SocialWeChatSignature>>

    @POST("/member/auth/sms-login")
    fun smsLogin(@Body body: RequestBody): Observable<WLData<LoginBean>>

    @POST("/apk/vip/wxchat/pay")
    fun createWeChatPay(@Body body: RequestBody): Observable<WLData<WeChatPayModel>>

    @POST("/member/auth/refresh-token")
    fun refreshToken(@Query("refreshToken") refreshToken: String): Observable<WLData<LoginBean>>

    @GET("/apk/account/info")
    fun getAccountInfo(): Observable<WLData<UserBean>>

    @POST("/member/auth/social-login")
    fun socialLogin(@Body body: RequestBody): Observable<WLData<LoginBean>>

    @POST("/member/social-user/bind")
    fun bindSocialUser(@Body body: RequestBody): Observable<WLData<SocialUserVO>>

    /**
     * This is another parameterless POST with an empty body that also yields a LoginBean.
     */
    @POST("/member/auth/refresh-old")
    fun refreshOldToken(): Observable<WLData<LoginBean>>

    @POST("/apk/vip/alipay/query")
    fun queryAlipayPay(@Body body: RequestBody): Observable<WLData<Any>>
}
