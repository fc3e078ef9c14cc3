/*
 * Finishes saving a custom background after the loading alert closes. On a null result, it shows a
 * failure toast and keeps the screen open. Otherwise it builds a local ThemeBackgroundBean from
 * the result pair and the activity's path, text colour and alpha. It then caches the bean, posts a
 * CustomImageEvent, shows a success toast and finishes the activity.
 */
package com.galletia.zsread.modules.book

import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.event.bean.CustomImageEvent
import com.galletia.zsread.modules.theme.ThemeBookManager
import com.galletia.zsread.modules.theme.ThemeCacheManager
import com.galletia.zsread.utils.ToastHelper
import kotlin.reflect.jvm.jvmName

suspend fun saveCustomImageContinuation(
    activity: CustomImageActivity,
    result: Pair<*, *>?
) {
    activity.hideLoadingAlert()
    if (result != null) {
        val model = CustomImageActivity.tempModel
        // result.first must be a Number, which is stored as an Int, and result.second must be a
        // String; otherwise these casts throw.
        val saveModel = ThemeBackgroundBean.createLocal(
            model?.id,
            activity.localPath,
            result.second as String,
            activity.selectTextColor,
            (result.first as Number).toInt(),
            activity.selectBackAlpha
        )
        // With no tempModel, the bean is first applied through setThemeBg, and caching, the event
        // and finish all wait for its callback. With an existing tempModel, that step is skipped.
        if (CustomImageActivity.tempModel == null) {
            ThemeBookManager.setThemeBg(saveModel, false) {
                ThemeCacheManager.addLocalCache(saveModel)
                //发送自定义缓存同步事件
                val event = CustomImageEvent(false, saveModel)
                LiveEventBus.get<CustomImageEvent>(CustomImageEvent::class.java.name).post(event)
                ToastHelper.showToast("保存成功")
                activity.finish()
            }
        } else {
            ThemeCacheManager.addLocalCache(saveModel)
            //发送自定义缓存同步事件
            val event = CustomImageEvent(false, saveModel)
            // jvmName yields the same string as java.name, so both branches post on the same event
            // key.
            LiveEventBus.get<CustomImageEvent>(CustomImageEvent::class.jvmName).post(event)

            ToastHelper.showToast("保存成功")
            activity.finish()
        }
    } else {
        ToastHelper.showToast("保存失败")
    }
}
