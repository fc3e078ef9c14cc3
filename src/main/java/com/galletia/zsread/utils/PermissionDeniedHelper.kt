/*
 * Handles a permission result by showing an alert that points to the system settings. Only a
 * permanent denial goes on. The host is then resolved to a FragmentActivity, and its
 * supportFragmentManager shows the alert.
 */
package com.galletia.zsread.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.galletia.zsread.modules.base.internal.IRxOption
import com.galletia.zsread.modules.dialog.DialogManager
import app.permission.ActionRunnable
import app.permission.PermissionResult
import app.permission.PermissionTextProvider

object PermissionDeniedHelper {

    /**
     * 处理权限请求结果，永久拒绝时提示前往授权
     * @param host 宿主（Activity/Fragment/IRxOption）
     * @param result 权限结果
     * @param textProvider 权限请求配置，决定提示框是否启用主题
     */
    @JvmStatic
    fun handlePermissionResult(
        host: Any,
        result: PermissionResult,
        textProvider: PermissionTextProvider
    ) {
        if (result != PermissionResult.PERMANENTLY_DENIED) {
            return
        }
        // Any other host type returns at once; a Fragment with no Activity, or an IRxOption whose
        // context is not a FragmentActivity, gives null and no dialog.
        val activity = when (host) {
            is FragmentActivity -> host
            is Fragment -> host.activity
            is IRxOption -> host.optionContext as? FragmentActivity
            else -> return
        }
        activity?.let {
            showPermissionDeniedInfo(it.supportFragmentManager, skipTheme = textProvider.shouldSkip())
        }
    }

    /**
     * 授权失败提示
     */
    private fun showPermissionDeniedInfo(fragmentManager: FragmentManager, skipTheme: Boolean) {
        DialogManager.showAlert(fragmentManager, false).apply {
            setDialogTitle("授权失败")
            setMessage("获取授权失败, 当前功能无法使用, 请跳转系统权限界面授权后再试")
            // enableTheme runs only when textProvider.shouldSkip() returned true.
            if (skipTheme) {
                enableTheme()
            }
            // The confirm button gets an ActionRunnable built around this same dialog.
            setConfirmButton("去授权", ActionRunnable(this, 0))
        }
    }
}
