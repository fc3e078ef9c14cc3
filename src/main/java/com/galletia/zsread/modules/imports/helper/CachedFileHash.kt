package com.galletia.zsread.modules.imports.helper

/**
 * 文件 hash 缓存项。
 */
data class CachedFileHash(val size: Long, val lastModified: Long, val hash: String)
