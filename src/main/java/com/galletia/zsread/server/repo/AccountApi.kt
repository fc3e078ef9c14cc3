/*
 * Exposes the account, social-login, WeChat and Alipay endpoints of the AccountApi2 service as
 * Observables. Most methods build a request body from a filled map, a bean or a raw string, call
 * service, and compose combine() followed by rebase() or success(). Private fill*Params helpers
 * set the map keys the server reads. WeChat payment takes two calls: payForWxChat tags each
 * attempt with a number from payVersions and stores the order model under it once the SDK request
 * is sent, and queryForWxChat later uses that number to find the trade number and ask the server
 * for the result. Alipay payment runs as one chain: order creation, SDK payment, then a server
 * query.
 */
package com.galletia.zsread.server.repo

import android.app.Activity
import app.remote.api.AccountApi2
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.data.account.BoundCheckEntity
import com.galletia.zsread.data.account.LoginBean
import com.galletia.zsread.data.account.SocialUserVO
import com.galletia.zsread.data.account.SocialWeChatSignature
import com.galletia.zsread.data.account.UserBean
import com.galletia.zsread.data.miss.BaseMiss
import com.galletia.zsread.data.pay.PayResult
import com.galletia.zsread.data.pay.WeChatPayModel
import com.galletia.zsread.server.base.BaseRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object AccountApi : BaseRepository<AccountApi2>() {


    /**
     * 向服务器请求短信验证码
     *
     * @param mobile 手机号码
     * @param scene 发送场景
     */
    fun sendSmsCode(mobile: String, scene: Int): Observable<Boolean> {
        // The scene argument is sent under the key "scene" by fillSmsCodeParams, whose parameter
        // is named type.
        return service.sendSmsCode(bodyFromCreator { fillSmsCodeParams(mobile, scene, it) }).compose(combine()).compose(success())
    }

    /**
     * 短信验证码登录
     */
    fun loginBySms(mobile: String, code: String): Observable<LoginBean> {
        // The map is filled inline here, unlike the other map-based calls, which delegate to
        // fill*Params helpers.
        return service.smsLogin(bodyFromCreator { params ->
            params["mobile"] = (mobile)
            params["code"] = (code)
        }).compose(combine()).compose(rebase())
    }

    /**
     * 退出登录
     */
    fun logoff(): Observable<Boolean> {
        return service.logoff().compose(combine()).compose(success())
    }

    /**
     * 初始化
     */
    fun initialize(): Observable<Boolean> {
        // Emits a Boolean through rebase(), not success(), so the server payload itself is
        // expected to be the Boolean.
        return service.initializeUser().compose(combine()).compose(rebase())
    }

    /**
     * 刷新登录信息
     */
    fun refresh(): Observable<LoginBean> {
        return service.refreshOldToken().compose(combine()).compose(rebase())
    }

    /**
     * 查询账号详情
     */
    fun userInfo(): Observable<UserBean> {
        return service.getAccountInfo().compose(combine()).compose(rebase())
    }

    /**
     * 账号绑定手机号
     */
    fun bindMobile(mobile: String, code: String): Observable<Boolean> {
        return service.bindMobile(bodyFromCreator { fillBindMobileParams(mobile, code, it) }).compose(combine()).compose(success())
    }

    /**
     * 账号换绑目前手机号
     */
    fun updateMobile(mobile: String, code: String): Observable<Boolean> {
        return service.updateMobile(bodyFromCreator { fillUpdateMobileParams(mobile, code, it) }).compose(combine()).compose(success())
    }

    /**
     * 第三方登录
     */
    fun loginBySocialLogin(type: Int, code: String, state: String): Observable<LoginBean> {
        return service.socialLogin(bodyFromCreator { fillSocialLoginParams(type, code, state, it) }).compose(combine()).compose(rebase())
    }

    /**
     * 第三方登录：绑定
     */
    fun socialUserBind(type: Int, code: String, state: String): Observable<SocialUserVO> {
        return service.bindSocialUser(bodyFromCreator { fillSocialUserBindParams(type, code, state, it) }).compose(combine()).compose(rebase())
    }

    /**
     * 按 id 批量删除
     */
    fun deleteList(ids: List<String>): Observable<Boolean> {
        // The id list itself is the body, through bodyFromBean, not wrapped in a map.
        return service.deleteLocalList(bodyFromBean(ids)).compose(combine()).compose(success())
    }

    /**
     * 第三方登录：获取绑定列表
     */
    val allSocialUser: Observable<List<SocialUserVO>>
        get() = service.getSocialUsers().compose(combine()).compose(rebase())

    /**
     * 更新用户信息
     */
    fun updateUserInfo(userId: String, head: String? = null, name: String? = null, mark: String? = null): Observable<Boolean> {
        // "id" is always sent, and each optional field is added only when it is neither null nor
        // empty. For example, name = "" leaves "nickName" out of the request rather than sending a
        // blank value.
        val request = bodyFromCreator { m ->
            m["id"]=(userId)
            if (!head.isNullOrEmpty())
                m["avatar"]=(head)
            if (!name.isNullOrEmpty())
                m["nickName"]=(name)
            if (!mark.isNullOrEmpty())
                m["userMark"]=(mark)
        }
        return service.commitUser(request).compose(combine()).compose(success())
    }

    //region WeChat

    private val wxApi by lazy { createWxApi() }

    /**
     * 创建微信Api
     */
    @JvmStatic
    private fun createWxApi(): IWXAPI {
        // Runs on the first access of wxApi, which in this object only sendWxPayRequest reads; the
        // context comes from ZSConfig.
        return WXAPIFactory.createWXAPI(ZSConfig.getContext(), "YOUR_WECHAT_APP_ID")
    }

    /**
     * 创建微信拉取SDK签名
     */
    fun createWeChatSignature(): Observable<SocialWeChatSignature> {
        return service.createWeChatSignature().compose(combine()).compose(rebase())
    }

    // 检查微信授权 code 对应的绑定状态
    fun wxBoundCheck(code: String): Observable<BoundCheckEntity> {
        return service.checkWeChatBound(bodyFromCreator { fillWxBoundCheckParams(code, it) }).compose(combine()).compose(rebase())
    }

    /**
     * 微信账号登录绑定
     */
    fun wxBound(code: String): Observable<LoginBean> {
        return service.bindWeChat(bodyFromCreator { fillWxBoundParams(code, it) }).compose(combine()).compose(rebase())
    }

    @JvmStatic
    private fun fillWxBoundCheckParams(code: String, params: MutableMap<String, Any>) {
        params["code"] = (code)
    }

    @JvmStatic
    private fun fillWxBoundParams(code: String, params: MutableMap<String, Any>) {
        params["code"] = code
    }

    //endregion

    //region 引入异步计数器

    private val payVersions = AtomicLong(1)

    /**
     * Maps a payment version to the order model sent to WeChat. It is written only in
     * sendWxPayRequest, after sendReq returns true, and read by queryForWxChat. Versions start at
     * 1, so the -1 failure value never matches a key.
     */
    private val payResultMap = ConcurrentHashMap<Long, WeChatPayModel>()

    //endregion

    /**
     * 调起支付宝支付
     */
    private fun payWithAliPay(activity: Activity, orderInfo: String): Observable<PayResult> {
        // payV2 runs synchronously inside the flatMap in payForAliPay, on whichever thread emits
        // the order string. Its result map is then wrapped in a PayResult.
        val result = PayTask(activity).payV2(orderInfo, true)
        return Observable.just(PayResult(result))
    }

    /**
     * 支付宝支付结果处理
     */
    private fun handleAliPayResult(result: PayResult): Observable<Boolean> = if (result.isSuccess) service.queryAlipayPay(bodyFromString(result.result)).compose(combine()).compose(success()) else Observable.error(BaseMiss(-1, result.toString()))

    /**
     * 微信支付发起
     */
    fun payForWxChat(vipId: String, money: Int): Observable<Long> {
        // The version is taken before the request is made, so every call uses up a number,
        // including calls whose order creation fails.
        val version = payVersions.getAndIncrement()
        val request = bodyFromCreator { fillWxPayParams(vipId, money, it) }
        // observeOn comes before map, so sendReq always runs on the Android main thread. The
        // stream emits the version on success or -1 on failure.
        return service
                .createWeChatPay(request)
                .compose(combine())
                .compose(rebase())
                .observeOn(AndroidSchedulers.mainThread())
                .map { model: WeChatPayModel -> sendWxPayRequest(version, model) }
    }

    //region WeChat Pay

    /**
     * 调起微信支付，成功时记录订单
     * @return 成功返回 version，失败返回 -1
     */
    private fun sendWxPayRequest(version: Long, model: WeChatPayModel): Long {
        // Only a true return from sendReq stores the model. A false return yields -1, which
        // callers can pass to queryForWxChat only to get an error.
        return if (wxApi.sendReq(model.wxPayRequest()))
            version.also { payResultMap[it] = model } else -1L
    }

    //endregion

    //region AliPay

    /**
     * 支付宝支付
     */
    fun payForAliPay(activity: Activity, vipId: String, money: Int): Observable<Boolean> {
        // Three steps run in order: the server creates the order string, the Alipay SDK pays with
        // it, and handleAliPayResult either queries the server with the SDK result string or
        // errors with BaseMiss(-1, …) when isSuccess is false.
        return service.createAlipayPay(bodyFromCreator { fillAliPayParams(vipId, money, it) }).compose(combine()).compose(rebase())
                .flatMap { orderInfo: String -> payWithAliPay(activity, orderInfo) }
                .flatMap { result: PayResult -> handleAliPayResult(result) }
    }

    //endregion

    /**
     * 查询微信支付结果
     */
    fun queryForWxChat(version: Long): Observable<Boolean> {
        // Lookup by the version from payForWxChat. An unknown version, such as -1 from a failed
        // send, falls through to the BaseMiss(-1, "支付失败") error.
        val result: WeChatPayModel? = payResultMap.get(version)
        return result?.run {
            // This return exits queryForWxChat directly. The stored outTradeNo is sent as a raw
            // string body, not inside a map.
            return service.queryWeChatPay(bodyFromString(result.outTradeNo)).compose(combine()).compose(success())
        } ?: Observable.error(BaseMiss(-1, "支付失败"))
    }

    @JvmStatic
    private fun fillSocialUserBindParams(type: Int, code: String, state: String, params: MutableMap<String, Any>) {
        // type, code and state are passed through unchanged, using the same three keys as
        // fillSocialLoginParams.
        params["type"] = type
        params["code"] = code
        params["state"] = state
    }

    @JvmStatic
    private fun fillSocialLoginParams(type: Int, code: String, state: String, params: MutableMap<String, Any>) {
        params["type"] = (type)
        params["code"] = (code)
        params["state"] = (state)
    }

    @JvmStatic
    private fun fillUpdateMobileParams(mobile: String, code: String, params: MutableMap<String, Any>) {
        params["mobile"] = (mobile)
        params["code"] = (code)
    }

    private fun fillBindMobileParams(mobile: String, code: String, params: MutableMap<String, Any>) {
        params["mobile"] = (mobile)
        params["code"] = (code)
    }

    @JvmStatic
    private fun fillSmsCodeParams(mobile: String, type: Int, params: MutableMap<String, Any>) {
        params["mobile"] = (mobile)
        params["scene"] = (type)
    }

    @JvmStatic
    private fun fillAliPayParams(vipId: String, testMoney: Int, params: MutableMap<String, Any>) {
        params["vipId"] = vipId
        // The money argument is sent under the key "testMoney"; fillWxPayParams uses the same two
        // keys for WeChat orders.
        params["testMoney"] = testMoney
    }

    @JvmStatic
    private fun fillWxPayParams(vipId: String, testMoney: Int, params: MutableMap<String, Any>) {
        params["vipId"] = vipId
        params["testMoney"] = testMoney
    }

    /**
     * 拉取阅读时长
     */
    fun loadPullReadTime() = service.getReadStatistics().compose(combine()).compose(rebase())
}
