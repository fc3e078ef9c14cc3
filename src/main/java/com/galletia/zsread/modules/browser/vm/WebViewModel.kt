/*
 * Reads the page URL from the launching intent and decides whether ad filtering is skipped for it.
 * initData runs inside execute, so success is called only if the block finishes without throwing,
 * and any failure becomes a toast plus an n0_2.error call.
 */
package com.galletia.zsread.modules.browser.vm

import android.content.Intent
import android.text.TextUtils
import adblock.AdFilter
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.modules.base.BaseViewModel
import com.galletia.zsread.utils.ToastHelper
import errors.AppException

class WebViewModel : BaseViewModel() {
    var key = ""
    var baseUrl = ""
    var isIgnoreAD = false
        private set
    val headerMap = HashMap<String, String>()

    fun initData(intent: Intent, success: () -> Unit) {
        execute {
            // A missing "url" extra throws here, which ends in onError, and success is never
            // called.
            baseUrl = intent.getStringExtra("url") ?: throw AppException("url不能为空")
            // 链接以指定前缀开头时不显示广告
            var ignore = false
            if (!TextUtils.isEmpty(baseUrl)) {
                try {
                    // If the prefix check throws, ignore stays false, so ads are not skipped.
                    ignore = AdFilter.ignoreUrlPrefixes.any { baseUrl.startsWith(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            isIgnoreAD = ignore
        }.onSuccess { success() }.onError {
            ToastHelper.showToast("error\n${it.localizedMessage}")
            n0_2.error("", it)
        }
    }
}
