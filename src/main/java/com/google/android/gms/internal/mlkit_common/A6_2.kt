package com.google.android.gms.internal.mlkit_common

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.modules.cloud.CloudSyncDisclaimerSpan
import com.galletia.zsread.modules.dialog.DialogManager

/** The notice shown before cloud sync is turned on the first time. */
object A6_2 {
    /** Shows the notice; agreeing stops it from showing again and runs onAgree. */
    @JvmStatic
    fun a(fragmentManager: FragmentManager, activity: FragmentActivity, onAgree: () -> Any?) {
        val dialog = DialogManager.showAlert(fragmentManager, true)
        dialog.setDialogTitle("开启云同步")
        dialog.setMessage(Z6.a("开启后，导入书架的书籍及产生的阅读数据将上传到云空间，供同一账号在多台设备间同步。请阅读并同意").apply {
            appendWithStyle()
            text = "《云同步免责声明》"
            clickSpan = CloudSyncDisclaimerSpan(activity)
            appendWithStyle()
        }.builder)
        dialog.setCancelButton("取消", null)
        dialog.setConfirmButton("同意并开启", Runnable {
            SPSaveUId.isShowCloudSyncAlert = false
            if (!activity.isFinishing) onAgree()
        })
    }
}
