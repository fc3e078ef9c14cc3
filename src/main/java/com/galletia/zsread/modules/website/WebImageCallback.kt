package com.galletia.zsread.modules.website

import android.view.View
import com.blankj.utilcode.util.FileUtils

/**
 * 封面图片回调
 */
class WebImageCallback(val activity: WebImageActivity, val mode: Int) : (Any) -> Any? {

    /**
     * Only mode 0 returns a real result from applyCustomCover. The other modes return Unit.
     */
    override fun invoke(value: Any): Any? {
        when (mode) {
            0 -> {
                value as String
                return WebImageActivity.applyCustomCover(activity, value)
            }
            1 -> {//切换图片来源
                value as View
                // A missing or non-numeric tag selects source 0.
                val index = value.tag.toString().toIntOrNull() ?: 0
                activity.switchWebSource(index)
            }
            else -> {//上传封面
                value as String
                // A path whose file does not exist is ignored.
                if (FileUtils.isFileExists(value)) activity.uploadCover(value)
            }
        }
        return Unit
    }

}
