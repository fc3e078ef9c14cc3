package com.galletia.zsread.modules.external

import com.galletia.zsread.data.file.MediaModel

/**
 * 需要选择压缩包内文件的结果
 * @param model 压缩包信息
 */
data class NeedsArchiveSelection(val model: MediaModel) : ExternalBase()
