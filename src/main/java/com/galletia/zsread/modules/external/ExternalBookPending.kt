package com.galletia.zsread.modules.external

import androidx.annotation.Keep

/**
 * 外部打开的待导入书籍描述。
 */
@Keep
data class ExternalBookPending(
    /**
     * 原始 uri。
     */
    val uriString: String,

    /**
     * 系统提供的 MIME，可能为空。
     */
    val mimeType: String?,

    /**
     * 系统可读名称，可能为空。
     */
    val displayName: String?,

    /**
     * 保存时间（ms）。
     */
    val savedAtMs: Long,

    /**
     * 本地文件路径，可能为 null。
     */
    val localPath: String? = null,

    /**
     * 内容 hash，可能为 null。
     */
    val contentHash: String? = null,

    /**
     * 是否为压缩包。
     */
    val isArchive: Boolean = false,
)
