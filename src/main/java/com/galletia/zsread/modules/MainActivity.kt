/*
 * Launch screen that shows a one-time agreement dialog, pulls remote config, then opens either the
 * home screen or the login screen. onActivityCreated clears DialogManager state and may finish a
 * duplicate instance. Otherwise initWelcomeData sets the content, builds the agreement text with
 * two links, and then either starts loading at once (isShownGuide already set) or shows flDialog.
 * Agreeing, through the tvSuccess handler or onViewClick, saves the flag and calls
 * loadConfigAndStartApp. launchGoto lets only one config pull run. Success and failure both lead
 * to startAppInner, which picks the destination by login state and closes this screen.
 */
package com.galletia.zsread.modules

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import app.theme.FontMoreEntry
import com.google.android.gms.internal.mlkit_common.E6_2
import com.google.android.gms.internal.mlkit_common.H6_2
import com.google.android.gms.internal.mlkit_common.Z6
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.config.ZSReadStarter
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.databinding.ActivityMainBinding
import com.galletia.zsread.modules.account.LoginHomeActivity
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.browser.WebContentActivity
import com.galletia.zsread.modules.browser.start
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.home.HomeNavigator
import com.galletia.zsread.server.repo.ConfigApi
import com.galletia.zsread.utils.KeyboardHeightDetector
import com.galletia.zsread.utils.NoUnderlineClickSpan
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * APP启动入口页面，只用于：
 * 1、显示欢迎信息、是否同意接收协议弹框
 * 2、同步配置信息
 * 3、跳转到首页或登录页
 * */
class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Set by the first call to loadConfigAndStartApp, so a repeated agree click cannot start a
     * second config pull and navigation.
     */
    private val launchGoto = AtomicBoolean(false)

    override val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    companion object {
        /** The agreement's agree button (app.click.ClickDispatcher kind 8): saved, then the start goes on. */
        @JvmStatic
        fun onViewClick(binding: ActivityMainBinding, activity: MainActivity, v: View) {
            // Repeats the tvSuccess click handler in initWelcomeData step for step, so any change
            // to the agree flow has to be made in both places.
            binding.flDialog.visibility = View.GONE
            SPData.isShownGuide = true
            ZSReadStarter.initAgreementConfig(activity.applicationContext)
            activity.loadConfigAndStartApp()
        }
    }

    override fun hideNavigationBar(): Boolean {
        return true
    }

    /**
     * Opens the entry's title and url in WebContentActivity; the two clickable titles in the
     * agreement text call it.
     */
    private fun gotoWebActivity(context: Context, url: FontMoreEntry) {
        WebContentActivity.start(context, url.title, url.url)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        H6_2.a = false
        H6_2.b = false
        H6_2.c = false
        E6_2.a = false
        E6_2.b = false
        E6_2.c = false

        // The ready flag and the pending message are reset together while holding the lock on
        // secondaryInstance.
        synchronized(DialogManager.secondaryInstance) {
            DialogManager.isReady = false
            DialogManager.pendingMessage = null
        }
        // Below Android R, a start that carries FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes before
        // setting any content, so the welcome flow does not run a second time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        initWelcomeData()
    }

    private fun initWelcomeData() {
        ZSReadStarter.initWavePath()
        //============软键盘监听===================start
        val decorView = window.decorView
        val visibleFrame = KeyboardHeightDetector.visibleFrame
        // getWindowVisibleDisplayFrame gives a usable frame only after layout, so before the first
        // layout the call is posted to run later; either way it fills
        // KeyboardHeightDetector.visibleFrame.
        if (decorView.isLaidOut){
            decorView.getWindowVisibleDisplayFrame(KeyboardHeightDetector.visibleFrame)
        }else{
            decorView.post { decorView.getWindowVisibleDisplayFrame(KeyboardHeightDetector.visibleFrame) }
        }
        //============软键盘监听===================end
        setContentView(binding.root)
        binding.apply {
            tvCancel.text = "不同意"
            tvSuccess.text = "同意"
            // Declining closes the screen without saving anything, so the dialog appears again on
            // the next launch.
            k4_2.setDebouncedClick(tvCancel) { finish() }
            k4_2.setDebouncedClick(tvSuccess) {
                // isShownGuide is stored before config loading starts, so later launches skip the
                // dialog and go straight to loadConfigAndStartApp.
                flDialog.visibility = View.GONE
                SPData.isShownGuide = true
                //去初始化一些必备的参数
                ZSReadStarter.initAgreementConfig(applicationContext)
                loadConfigAndStartApp()
            }

            tvTitle.text = "欢迎使用枕上读书"
            // LinkMovementMethod makes the click spans in tvMessage respond to taps, and the
            // transparent highlight hides the pressed-link background.
            tvMessage.movementMethod = LinkMovementMethod.getInstance()
            tvMessage.highlightColor = Color.TRANSPARENT
            // The message is built one segment at a time: text (plus a click span for the two
            // bracketed titles) is assigned, then appendWithStyle is called; the finished
            // styler.builder goes into tvMessage.
            val styler = Z6.a("在你使用产品服务之前，请认真阅读并充分理解")
            styler.appendWithStyle()
            styler.text = "《用户协议》"
            styler.clickSpan = NoUnderlineClickSpan {
                gotoWebActivity(this@MainActivity, FontMoreEntry.Yhxy)
            }
            styler.appendWithStyle()
            styler.text = "和"
            styler.appendWithStyle()
            styler.text = "《隐私政策》"
            styler.clickSpan = NoUnderlineClickSpan {
                gotoWebActivity(this@MainActivity, FontMoreEntry.Yszc)
            }
            styler.appendWithStyle()
            styler.text = "。点击“同意”开始接受我们的服务。"
            styler.appendWithStyle()
            tvMessage.text = styler.builder

            // Users who already agreed never see flDialog; everyone else waits on it until they
            // agree or decline.
            if (SPData.isShownGuide) {
                //直接去首页或登陆页
                loadConfigAndStartApp()
            } else {
                flDialog.visibility = View.VISIBLE
            }
        }

    }


    @SuppressLint("CheckResult")
    private fun loadConfigAndStartApp() {
        // Only the first caller passes compareAndSet. The pull times out after 5 seconds, and a
        // successful result reaches the handler one second after it arrives.
        if (launchGoto.compareAndSet(false, true)) {
            //去同步配置
            ConfigApi.pullConfig().timeout(5, TimeUnit.SECONDS)
                .delay(1, TimeUnit.SECONDS)
                .subscribe(
                    {
                        // Each config part is saved only when present, so a missing part keeps
                        // whatever was stored before.
                        it.userConfig?.let { cf ->
                            SPSaveUId.userConfig = cf
                        }
                        it.globalConfig?.let { cf ->
                            SPSaveUId.globalConfig = cf
                        }
                        startAppInner()
                    }, {
                        // A failed or timed-out pull still starts the app, so launch does not
                        // depend on the config call.
                        startAppInner()
                    }
                )
        }
    }

    private fun startAppInner() {
        // The destination depends only on SPUser.isLogin(). finish runs in both cases, so pressing
        // back never returns to this screen.
        if (SPUser.isLogin()) {
            HomeNavigator.start(this)
        }else{
            startActivity(Intent(this@MainActivity, LoginHomeActivity::class.java))
        }
        finish()
    }

    override fun useImmersiveMode(): Boolean {
        return true
    }

}
