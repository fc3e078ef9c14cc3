/*
 * Developer settings screen that lists fixed numbered entries and runs test payments. The entry
 * list comes from defaultSettings and is shown through a MultiItemAdapter in a RecyclerView. For
 * the WeChat test, the version passed to onWxVersionResult is saved in wxPayVersion. A later
 * WXPaySuccessEvent from the event bus then uses that saved version to query the payment result,
 * so the two handlers depend on running in that order.
 */
package com.galletia.zsread.modules.setting

import app.ui.click.MultiItemAdapter
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.data.model.IdName
import com.galletia.zsread.databinding.ActivityDevSettingBinding
import com.galletia.zsread.event.bean.WXPaySuccessEvent
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.server.repo.AccountApi
import com.galletia.zsread.utils.ToastHelper
import kotlin.reflect.jvm.jvmName

class DevSettingActivity : BaseActivity<ActivityDevSettingBinding>() {

    companion object {
        @JvmStatic
        fun inflateBinding(activity: DevSettingActivity) = ActivityDevSettingBinding.inflate(activity.layoutInflater)

        @JvmStatic
        fun defaultSettings(): List<IdName> =
            listOf(
                IdName("1", "开启渠道广告"), IdName("2", "测试支付宝开通会员"), IdName("3", "测试微信开通会员"), IdName(
                    "4",
                    "测试上传云书籍"
                ), IdName("5", "scheme跳转联系我们"),
                IdName("6", "跳转百度图片"), IdName("7", "进入动画测试界面"), IdName("8", "阅读时间记录"), IdName("9", "删除封面缓存"), IdName("10", "日志查看"),
                IdName("11", "重置阅读时间版本(清空本地缓存)"), IdName("12", "开启/关闭 文件损坏状态"), IdName("13", "开启/关闭 界面页码"), IdName("14", "版本管理"),
                IdName("15", "强制过期token")
            )

        @JvmStatic
        fun onWxVersionResult(activity: DevSettingActivity, ver: Long) {
            // Only a positive version is kept; otherwise wxPayVersion keeps its previous value,
            // which is 0 until the first successful result.
            if (ver > 0L) {
                activity.wxPayVersion = ver
            } else {
                ToastHelper.showToast("跳转微信支付失败")
            }
        }

        @JvmStatic
        fun onPaySuccessEvent(activity: DevSettingActivity, event: WXPaySuccessEvent) {
            // The payment result is queried only for a successful event, using whatever version
            // onWxVersionResult last stored.
            if (event.success) {
                activity.showLoadingAlert("正在查询支付结果...")
                activity.run { AccountApi.queryForWxChat(wxPayVersion).bindToastSub("支付成功") { } }
            }
        }
    }

    /**
     * Built on first use, which happens when the adapter is filled in onActivityCreated.
     */
    private val settings: List<IdName> by lazy { defaultSettings() }

    private var wxPayVersion: Long = 0

    override val binding: ActivityDevSettingBinding by lazy { ActivityDevSettingBinding.inflate(layoutInflater) }

    override fun supportThemeSwitch(): Boolean {
        return true
    }

    override fun onActivityCreated(args: Bundle?) {
        titleBar.setTitle("开发者设置")
        binding.rvContent.let {
            it.layoutManager = LinearLayoutManager(activityThis)
            it.adapter = MultiItemAdapter(this, 10).apply {
                setNewData(settings)
            }
        }
        binding.fastScrollbar.attachTo(binding.rvContent)
    }

    override fun onDataObserve() {
        super.onDataObserve()
        // 微信支付结果
        LiveEventBus.get(WXPaySuccessEvent::class.jvmName, WXPaySuccessEvent::class.java)
            .observe(this) { DevSettingCallback(this, 1).invoke(it) }
    }

    /**
     * 测试微信 SDK 支付
     */
    fun testWxChatPayment() {
        showLoadingAlert("测试支付...")
        val vs = "3"
        val api = AccountApi.payForWxChat(vs, 2)
        api.bindSubscribe { DevSettingCallback(this, 0).invoke(it) }
    }

    /**
     * 支付宝支付测试
     *
     */
    fun testAliPayPayment() {
        showLoadingAlert("测试支付...")
        val action = AccountApi.payForAliPay(activityThis, "3", 2)
        action.bindToastSub("支付成功") { }
    }

}
