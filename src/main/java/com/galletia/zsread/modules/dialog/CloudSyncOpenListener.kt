/*
 * Handles clicks on OpenCloudSyncDialog's two buttons. Action 0 opens CloudSyncActivity with the
 * enable_cloud_sync extra set to true. Any other action shows a toast that points to the cloud
 * sync setting. Both then dismiss the dialog.
 */
package com.galletia.zsread.modules.dialog

import android.content.Intent
import android.view.View
import com.galletia.zsread.modules.cloud.CloudSyncActivity
import com.galletia.zsread.utils.ToastHelper

/**
 * 点击事件处理器
 */
class CloudSyncOpenListener(
    val dialog: OpenCloudSyncDialog,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val context = dialog.requireContext()
                val intent = Intent(context, CloudSyncActivity::class.java)
                intent.putExtra("enable_cloud_sync", true)
                context.startActivity(intent)
                dialog.dismissAllowingStateLoss()
            }

            else -> {
                ToastHelper.showToast("可在【我的-云同步-开启】")
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
