/*
 * Reports app version update and download outcomes as analytics events through MobclickAgent. Each
 * public report goes through innerReport, which builds a fresh map seeded with the current user
 * id, lets the caller's block add event fields, and then sends the map under the event id with the
 * app context. Results are encoded as the strings "1" or "0".
 */
package com.galletia.zsread.data.hotspot

import app.prefs.PrefStore
import com.umeng.analytics.MobclickAgent
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.config.sp.SPUser

object DataCollectHelper : PrefStore("data_collect_sp") {

    private const val TAG = "DataCollectHelper"

    /**
     * 更新版本结果事件
     */
    private const val UpdateVersion = "updateVersionStatus"

    /**
     * 下载版本结果事件
     */
    private const val DownloadVersion = "downloadVersionStatus"

    private fun innerReport(eventId: String, block: (HashMap<String, Any?>) -> Unit) {
        val map = hashMapOf<String, Any?>()
        map.set("uid", SPUser.userId)
        // The block runs after uid is set, so a block that writes "uid" replaces it.
        block.invoke(map)
        MobclickAgent.onEventObject(ZSConfig.getContext(), eventId, map)
    }

    private fun updateVersion(toVersion: String,result: Boolean){
        innerReport(UpdateVersion) {
            it.set("newVersion",toVersion)
            it.set("result",if(result) "1" else "0")
        }
    }

    fun downloadVersion(toVersion: String,result: Boolean,errorMsg:String){
        innerReport(DownloadVersion) {
            it.set("toVersion",toVersion)
            it.set("errorMsg",errorMsg)
            it.set("result",if(result) "1" else "0")
        }
    }
}
