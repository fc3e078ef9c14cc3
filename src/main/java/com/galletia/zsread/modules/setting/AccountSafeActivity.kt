/*
 * Shows an account-and-security screen as a list with rows for the bound phone, WeChat, QQ and
 * account logoff, built from the stored user and a map of bound social accounts keyed by type.
 * loadContentData fetches the bound accounts, applySocialUsers replaces the map, and refreshLayout
 * rebuilds the rows into the adapter, which exists only after onActivityCreated. Tapping a row
 * dispatches on its id: an unbound account starts a third-party login, while a bound one opens a
 * confirm dialog before changing it. A login result reaches postBindSocialUser, which rejects the
 * same openid locally and otherwise asks the server, keeping the account on success. After the
 * logoff request succeeds, onAccountRemoved clears the stored user, finishes all activities and
 * opens the login home.
 */
package com.galletia.zsread.modules.setting

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.LoginLauncher
import app.click.ActionAdapter
import navigation.ActivityNavigator
import app.theme.ActionId
import app.wechat.SocialLoginManager
import com.google.android.gms.internal.mlkit_common.Z6
import com.google.android.gms.internal.mlkit_common.j4_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.tauth.Tencent
import com.galletia.zsread.R
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.account.SocialUserVO
import com.galletia.zsread.data.base.ActionModel
import com.galletia.zsread.data.miss.ErrorBean
import com.galletia.zsread.databinding.ActivityAccountSafeBinding
import com.galletia.zsread.event.SocialAuthEvent
import com.galletia.zsread.event.bean.UserInfoChangedEvent
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.server.repo.AccountApi
import com.galletia.zsread.utils.ActivityStack
import com.galletia.zsread.utils.ToastHelper
import kotlin.reflect.jvm.jvmName

class AccountSafeActivity : BaseActivity<ActivityAccountSafeBinding>() {

    /**
     * Built on first access rather than at construction, and the same instance is returned on
     * every later read.
     */
    override val binding: ActivityAccountSafeBinding by lazy {
        AccountSafeThunk(this, 0).invoke() as ActivityAccountSafeBinding
    }

    /**
     * The adapter is kept in actionAdapter, and refreshLayout fills rows only through that field,
     * so a refresh that runs before this method leaves the list empty.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {

        titleBar.setTitle("账号与安全")
        titleBar.setBackVisible(true)

        binding.run {
            rvContent.run {
                layoutManager = LinearLayoutManager(activityThis)
                actionAdapter = ActionClickHandler()
                adapter = actionAdapter
            }
        }
    }

    /**
     * Null until onActivityCreated; the safe call in refreshLayout turns updates into no-ops while
     * it is null.
     */
    private var actionAdapter : ActionAdapter? = null
    /**
     * An absent key means that type is unbound, and the click handlers use this to choose between
     * login and the change dialog; applySocialUsers replaces it wholesale and each successful bind
     * adds one entry.
     */
    private var socialUserMap: MutableMap<Int, SocialUserVO> = mutableMapOf()

    /**
     * The ids match those refreshLayout assigns: 0 for the phone, the ActionId types for WeChat
     * and QQ, and 999 for logoff; any other id does nothing.
     */
    inner class ActionClickHandler : ActionAdapter() {

        override fun onActionClick(item: ActionModel) {
            when (item.id) {
                0 -> {
                    postChangePhone()
                }
                ActionId.WECHAT_OPEN.type -> {
                    postChangeWeChat()
                }
                ActionId.QQ.type -> {
                    postChangeQQ()
                }
                999 -> {
                    postLogoffAlert()
                }
            }
        }
    }

    override fun onDataObserve() {
        super.onDataObserve()

        // Observed with this activity as lifecycle owner, so delivery follows the activity's
        // lifecycle rather than running unconditionally.
        LiveEventBus.get(UserInfoChangedEvent::class.jvmName, UserInfoChangedEvent::class.java)
            .observe(this) { AccountSafeCallback(this, 5).invoke(it) }
    }

    /**
     * An empty stored phone counts as unbound, so the bind screen opens directly; otherwise the
     * current number is shown before a change is allowed.
     */
    internal fun postChangePhone() {
        var phone = SPUser.user.safePhone()
        if (phone.isEmpty()){
            ActivityNavigator.start(activityThis, BindPhoneActivity::class.java)
        }else{
            DialogManager.showAlert(supportFragmentManager).apply {
                setDialogTitle("确定更换已绑定的手机?")
                setMessage("当前: $phone")
                setConfirmButton("更换", AccountSafeRunnable(this@AccountSafeActivity, 2))
            }
        }
    }

    internal fun postChangeQQ() {
        // A missing entry counts as unbound, which is also the case before loadContentData has
        // answered.
        val qq = socialUserMap[ActionId.QQ.type]
        if (qq == null){
            SocialLoginManager.loginWithQq(activityThis) { AccountSafeCallback(this, 4).invoke(it) }
        } else{
            DialogManager.showAlert(supportFragmentManager).apply {
                setDialogTitle("确定更换已绑定的QQ?")
                setMessage("当前: ${qq.nickname}")
                setConfirmButton("更换", AccountSafeRunnable(this@AccountSafeActivity, 1))
            }
        }
    }

    /**
     * The loading alert appears before either path; the local duplicate path hides it at once,
     * before its dialog.
     */
    private fun postBindSocialUser(loginResp: SocialAuthEvent){
        showLoadingAlert("正在绑定...")
        val bindSocialUser = socialUserMap[loginResp.type]
        // The local check compares the stored openid of the same type with the auth code: a QQ
        // entry with openid X and an event code X shows the repeat dialog and sends no request.
        if (bindSocialUser != null && bindSocialUser.openid == loginResp.code) {
            hideLoadingAlert()
            DialogManager.showAlert(supportFragmentManager).apply {
                setDialogTitle("重复绑定")
                setMessage("您的账号已绑定该${ActionId.getTypeName(loginResp.type)}号")
                setCancelButton("", null)
                setConfirmButton("知道了", null)
            }
        } else {
            // BOUND_SELF and BOUND_OTHER only show dialogs and leave the map unchanged; any other
            // status stores the returned account under its own type, and the rows refresh in every
            // branch.
            AccountApi.socialUserBind(loginResp.type, loginResp.code, loginResp.state).bindDefaultSub({
                AccountSafeCallback(this, 2).invoke(it)
            }) { socialUser ->
                val typeName = ActionId.getTypeName(loginResp.type)
                when (socialUser.status) {
                    "BOUND_SELF" -> {
                        DialogManager.showAlert(supportFragmentManager).apply {
                            setDialogTitle("重复绑定")
                            setMessage("你的账号已绑定该${typeName}号")
                            setCancelButton("", null)
                            setConfirmButton("知道了", null)
                        }
                    }
                    "BOUND_OTHER" -> {
                        DialogManager.showAlert(supportFragmentManager).apply {
                            setDialogTitle("绑定失败")
                            setMessage("该${typeName}号已被其他账号绑定，请使用新${typeName}号重新绑定")
                            setCancelButton("", null)
                            setConfirmButton("知道了", null)
                        }
                    }
                    else -> {
                        socialUserMap[socialUser.type] = socialUser
                        ToastHelper.showToast("绑定${typeName}号成功")
                    }
                }
                refreshLayout()
            }
        }
    }

    internal fun postChangeWeChat(){
        val wachat = socialUserMap[ActionId.WECHAT_OPEN.type]
        val user = SPUser.user
        // Login is also forced when the stored user's openId is blank, even if the map holds a
        // WeChat entry.
        if (wachat == null || user.openId.isBlank()) {
            SocialLoginManager.loginWithWeChat(activityThis) { AccountSafeCallback(this, 8).invoke(it) }
        } else{
            DialogManager.showAlert(supportFragmentManager).apply {
                setDialogTitle("确定更换已绑定的微信?")
                setMessage("当前: ${wachat.nickname}")
                setConfirmButton("更换", AccountSafeRunnable(this@AccountSafeActivity, 3))
            }
        }
    }

    /**
     * The message is the shared logoffAlertDesc, which is built on first use and reused
     * afterwards.
     */
    internal fun postLogoffAlert() {
        DialogManager.showAlert(supportFragmentManager).apply {
            setDialogTitle("账号注销")
            setMessage(logoffAlertDesc)
            setConfirmButton("同意并注销", AccountSafeRunnable(this@AccountSafeActivity, 0))
        }
    }

    /**
     * Rebuilds the whole list on each call, so rows always reflect the current stored user and
     * map; an unbound WeChat or QQ row gets an empty nickname.
     */
    private fun refreshLayout() {
        val user = SPUser.user

        val actionData = mutableListOf<ActionModel>()
        // The id 0 must stay in step with the phone case in ActionClickHandler.
        actionData.add(ActionModel(0, "手机", user.safePhone(), "", "去绑定"))

        var id = ActionId.WECHAT_OPEN
        actionData.add(ActionModel(id.type, id.title, socialUserMap[id.type]?.nickname ?: "", "", "去绑定"))
        id = ActionId.QQ
        actionData.add(ActionModel(id.type, id.title, socialUserMap[id.type]?.nickname ?: "", "", "去绑定"))

        // The id 999 must stay in step with the logoff case in ActionClickHandler.
        actionData.add(ActionModel(999, "注销账号", "注销后数据无法恢复，请谨慎操作"))
        actionAdapter?.setNewData(actionData)
    }

    //账户注销
    private fun requestRemoveAccount() {
        // The loading alert stays up while the request runs, and the success toast text is handed
        // to bindToastSub.
        showLoadingAlert("正在注销账号...")
        AccountApi.logoff().bindToastSub("注销账号成功") { AccountSafeCallback(this, 6).invoke(it) }
    }

    override fun loadContentData() {
        //获取三方登录账号
        // On failure the rows are still rebuilt from whatever the map holds, so the phone and
        // logoff rows always appear.
        AccountApi.allSocialUser.bindDefaultSub({ AccountSafeCallback(this, 0).invoke(it) }) {
            AccountSafeCallback(this, 3).invoke(it)
        }
    }

    /**
     * The QQ result goes to the SDK with the shared listener first, and the base handling still
     * runs for every request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // QQ login result
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, SocialLoginManager.qqListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        @JvmStatic
        fun inflateBinding(activity: AccountSafeActivity) =
            ActivityAccountSafeBinding.inflate(activity.layoutInflater)

        /** The bind request's answer for [event]: a refusal is explained, a new binding is kept; the rows refresh. */
        @JvmStatic
        fun onSocialUserBound(event: SocialAuthEvent, activity: AccountSafeActivity, socialUser: SocialUserVO) {
            val typeName = ActionId.getTypeName(event.type)
            when (socialUser.status) {
                "BOUND_SELF", "BOUND_OTHER" -> DialogManager.showAlert(activity.supportFragmentManager).apply {
                    setDialogTitle(if (socialUser.status == "BOUND_SELF") "重复绑定" else "绑定失败")
                    setMessage(
                        if (socialUser.status == "BOUND_SELF") "你的账号已绑定该${typeName}号"
                        else "该${typeName}号已被其他账号绑定，请使用新${typeName}号重新绑定"
                    )
                    setCancelButton("", null)
                    setConfirmButton("知道了", null)
                }
                else -> {
                    // Keyed by the returned account's type, not by the event's type.
                    activity.socialUserMap[socialUser.type] = socialUser
                    ToastHelper.showToast("绑定${typeName}号成功")
                }
            }
            activity.refreshLayout()
        }

        @JvmStatic
        fun reloadContentData(activity: AccountSafeActivity) = activity.loadContentData()

        @JvmStatic
        fun onLoadContentError(activity: AccountSafeActivity, error: ErrorBean) = activity.refreshLayout()

        @JvmStatic
        fun applySocialUsers(activity: AccountSafeActivity, list: List<*>) {
            // Clearing first makes any type the server no longer returns unbound; if the list
            // holds a type twice, associateBy keeps the last entry, and a non-SocialUserVO element
            // makes the cast throw.
            activity.socialUserMap.clear()
            activity.socialUserMap.putAll(list.map { it as SocialUserVO }.associateBy { it.type })
            activity.refreshLayout()
        }

        @JvmStatic
        fun onUserInfoChanged(activity: AccountSafeActivity, event: UserInfoChangedEvent) {
            // The work runs after a 100 millisecond delay through timeDelay rather than directly
            // in the observer.
            activity.timeDelay(100L) { AccountSafeThunk(activity, 1).invoke() }
        }

        @JvmStatic
        fun onBindSocialUserError(activity: AccountSafeActivity, error: ErrorBean) {
            // Hides the loading alert shown by postBindSocialUser and shows the error's message as
            // a toast.
            activity.hideLoadingAlert()
            ToastHelper.showToast(error.msg)
        }

        /**
         * This and the next three functions differ only in name, and each passes its event
         * straight to postBindSocialUser.
         */
        @JvmStatic
        fun handleQqAuthEvent(activity: AccountSafeActivity, event: SocialAuthEvent) = activity.postBindSocialUser(event)

        @JvmStatic
        fun handleQqRebindEvent(activity: AccountSafeActivity, event: SocialAuthEvent) = activity.postBindSocialUser(event)

        @JvmStatic
        fun handleWeChatAuthEvent(activity: AccountSafeActivity, event: SocialAuthEvent) = activity.postBindSocialUser(event)

        @JvmStatic
        fun onWeChatAuthResult(activity: AccountSafeActivity, event: SocialAuthEvent) = activity.postBindSocialUser(event)

        @JvmStatic
        fun openBindPhone(activity: AccountSafeActivity) =
            ActivityNavigator.start(activity.activityThis, BindPhoneActivity::class.java)

        @JvmStatic
        fun launchQqAuth(activity: AccountSafeActivity) =
            SocialLoginManager.loginWithQq(activity.activityThis) { AccountSafeCallback(activity, 1).invoke(it) }

        @JvmStatic
        fun launchWeChatAuth(activity: AccountSafeActivity) =
            SocialLoginManager.loginWithWeChat(activity.activityThis) { AccountSafeCallback(activity, 7).invoke(it) }

        @JvmStatic
        fun onLogoffConfirmed(activity: AccountSafeActivity) = activity.requestRemoveAccount()

        /**
         * success is not read; the stored user is cleared before every activity is finished, then
         * the login home opens from this activity's context.
         */
        @JvmStatic
        fun onAccountRemoved(activity: AccountSafeActivity, success: Boolean) {
            SPUser.logout()
            ActivityStack.finishAllActivities()
            LoginLauncher.launchLoginHome(activity.activityThis, false)
        }

        @JvmStatic
        fun buildLogoffAlertDesc(): SpannableStringBuilder {
            val builder = Z6.a("一、账号处于正常可使用状态，不存在禁用等限制情形\n")
            builder.appendWithStyle()
            builder.text = "\n"
            builder.textSize = 12
            builder.appendWithStyle()
            builder.text = "二、注销后的帐号，相关信息会被清空且无法找回，无法进行相关操作:\n"
            builder.appendWithStyle()
            builder.text = "\n"
            builder.textSize = 12
            builder.appendWithStyle()
            builder.text = "1.无法登录、使用枕上读书帐号\n"
            builder.appendWithStyle()
            builder.text = "\n"
            builder.textSize = 6
            builder.appendWithStyle()
            builder.text = "2.帐号中的书架记录将被清空\n"
            builder.appendWithStyle()
            builder.text = "\n"
            builder.textSize = 6
            builder.appendWithStyle()
            builder.text = "3.账号中的所有阅读数据将被清空\n"
            builder.appendWithStyle()
            builder.text = "\n"
            builder.textSize = 6
            builder.appendWithStyle()
            builder.text = "4.帐号中的会员权益将被清空\n"
            builder.appendWithStyle()
            builder.text = "\n"
            builder.textSize = 12
            builder.appendWithStyle()
            builder.text = "点击“同意并注销”后会立即生效，请谨慎操作"
            // The colour is set only just before the final append, after the last text assignment.
            builder.color = j4_2.e(R.color.zs_red_500)
            builder.appendWithStyle()
            return builder.builder
        }

        /**
         * This is built once per process and shared by all instances. Each section is followed by
         * a lone newline whose textSize sets the gap: 12 between sections and 6 between numbered
         * items. The final line alone gets a colour.
         */
        private val logoffAlertDesc: SpannableStringBuilder by lazy { buildLogoffAlertDesc() }
    }
}
