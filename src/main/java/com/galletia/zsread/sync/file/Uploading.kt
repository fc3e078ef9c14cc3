package com.galletia.zsread.sync.file

/** 正在上传的书籍（含进度） */
data class Uploading(val bookId: String, val progress: Int) : FileSyncBase()
