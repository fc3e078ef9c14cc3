package com.galletia.zsread.download

/**文件下载完成事件
 */

data class DownloadFinishEvent(
    val fileName: String,val filePath: String
)
