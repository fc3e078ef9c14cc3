package com.galletia.zsread.modules.website

import android.view.View
import com.blankj.utilcode.util.FileUtils

/**
 * 封面图片回调
 */
class WebImageCallback(val activity: WebImageActivity, val mode: Int) : (Any) -> Any? {

    /**
     * Returns Unit. (Its mode 0 called an activity member that no class has, and nothing
     * constructed it.)
     */
    override fun invoke(value: Any): Any? {
        when (mode) {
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
