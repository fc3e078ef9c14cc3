/*
 * Holds one bookshelf entry as a flat value: book identity and cover, reading progress, format
 * flags, group ordering fields and optional download state.
 */
package app.status

/**
 * Only lastReadTime, groupLastReadTime, downloadProgress and downloadError are nullable; every
 * other field must always be given a value.
 */
data class WifiBookshelfItem(
    val id: String,
    val name: String,
    val author: String,
    val coverUrl: String,
    val chapterTitle: String,
    val progressText: String,
    val isPdf: Boolean,
    val isEpub: Boolean,
    val isTxt: Boolean,
    val durChapterIndex: Int,
    val readPosition: Int,
    val groupId: String,
    val groupName: String,
    val lastReadTime: Long?,
    val readStatus: Int,
    val sort: Int,
    val topOptionTime: Long,
    val createTime: Long,
    val groupSort: Int,
    val groupTopOptionTime: Long,
    val groupLastReadTime: Long?,
    val groupCreateTime: Long,
    val local: Boolean,
    val downloadProgress: Int?,
    val downloadError: String?,
    val mark: String,
)
