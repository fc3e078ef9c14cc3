/*
 * Shows a toast saying the image path is abnormal; nothing else is recorded.
 */
package com.galletia.zsread.modules.book

import com.galletia.zsread.utils.ToastHelper

class ImagePathErrorLogger {
    suspend fun log() {
        ToastHelper.showToast("图片路径异常")
    }
}
