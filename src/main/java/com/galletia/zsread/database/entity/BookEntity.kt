package com.galletia.zsread.database.entity

import android.os.Parcelable
import androidx.annotation.Keep
import app.theme.ReadStatus
import app.theme.SyncState
import app.theme.SyncStatus
import com.galletia.zsread.data.base.IBookShower
import com.galletia.zsread.data.base.bookshelfSortTime
import com.galletia.zsread.utils.OffsetClock
import kotlinx.parcelize.Parcelize
import splitties.init.appCtx
import java.io.File

/** 书架上的书籍（表 zs_book） */
@Keep
@Parcelize
data class BookEntity(
    override var id: String = "",
    override var remoteId: Long? = null,
    override var userId: String = "",
    /** 云端资源 id，文件上传后才有 */
    var resourceId: String? = null,
    var groupId: String? = null,
    var remoteGroupId: Long = 0,
    var name: String = "",
    var author: String = "",
    /** 云端封面 */
    var cover: String? = null,
    var coverCustom: String? = null,
    var bookExt: String? = null,
    var bookSize: Long? = null,
    var bookFileHash: String? = null,
    var chapter: Int = 0,
    var chapterName: String = "",
    var chapterIndex: Int = 0,
    var totalReadProgress: Double? = null,
    var readTime: Long? = null,
    var todayReadTime: Long? = null,
    var lastReadTime: Long? = null,
    var readDays: Int? = null,
    var finishReadTime: Long? = null,
    var readStatus: Int = ReadStatus.UNREAD.value,
    var manualReading: Boolean = false,
    var onBookWall: Boolean = false,
    var topOptionTime: Long? = null,
    var sort: Int = 0,
    override var deviceId: String = "",
    override var status: Int = SyncStatus.SYNC.value,
    override var syncState: Int = SyncState.SYNCED.value,
    override var createTime: Long = OffsetClock.currentTimeMillis(),
    override var updateTime: Long = OffsetClock.currentTimeMillis(),
    /** 本地文件路径，空表示本机没有文件 */
    var bookPath: String = "",
    /** 云端文件地址 */
    var remoteUrl: String? = null,
    /** 本地封面路径 */
    var localCover: String = "",
    var bookFrom: Int = 0,
    var bookFromTag: String? = null,
    var bookIntro: String? = null,
    var bookTotalCount: Int = 0,
    var totalPageProgress: String? = null,
    var pdfCrop: String? = null,
) : BaseSyncEntity<BookEntity>, IBookShower, Parcelable {

    /** Highlights, bookmarks and read records refer to a book by its cloud id; 0 before the first sync. */
    val bookId: Long get() = remoteId ?: 0L

    val isPdf: Boolean get() = bookExt.equals("pdf", true)

    val isDeleted: Boolean get() = status == SyncStatus.DELETED.value

    /** The book is kept in the cloud library. */
    val isCloud: Boolean get() = status == SyncStatus.SYNC.value

    val isOnlyLocal: Boolean get() = status == SyncStatus.LOCAL_ONLY.value

    /** A local file is recorded for this device. */
    val isLocal: Boolean get() = bookPath.isNotEmpty()

    val isLocalExist: Boolean get() = isLocal && File(bookPath).exists()

    val isCanLocalUse: Boolean get() = !isDeleted && isLocalExist

    /** In the cloud library with no file on this device. */
    val isOnlyCloud: Boolean get() = isCloud && !isLocal

    /** In the cloud library, the local file not uploaded yet. */
    val isUploadWait: Boolean get() = isCloud && isLocal && resourceId.isNullOrEmpty()

    /** In the cloud library with an uploaded file that this device has not fetched. */
    val isDownloadWait: Boolean get() = isCloud && !isLocal && !resourceId.isNullOrEmpty()

    val isCanDownload: Boolean get() = isCloud && !isLocalExist && !resourceId.isNullOrEmpty()

    /** Both on this device and uploaded. */
    val isDefault: Boolean get() = isCloud && isLocal && !resourceId.isNullOrEmpty()

    /** A local cover that has not been uploaded yet. */
    val isUploadCoverWait: Boolean get() = isCloud && localCover.isNotEmpty() && cover.isNullOrEmpty()

    override val isGroup: Boolean get() = false

    override val isTops: Boolean get() = sort >= 1

    override val isOver: Boolean get() = readStatus == ReadStatus.FINISH.value

    override val originSource: String get() = bookFromTag.orEmpty()

    /** Folder for this book's parsed content, covers and resources. */
    fun obtContentDir(): File = File(appCtx.filesDir, "books/$id").apply { mkdirs() }

    override fun sortTime(): Long = bookshelfSortTime(isTops, topOptionTime, lastReadTime, createTime)

    override fun showName(): String = name

    override fun showCover(): String = coverCustom?.takeIf { it.isNotEmpty() }
        ?: localCover.takeIf { it.isNotEmpty() } ?: cover.orEmpty()

    override fun showUser(): String = author

    override fun showDesc(): CharSequence = author

    /**
     * id, syncState, createTime and the local file fields (bookPath, localCover) stay local; the
     * reading time fields keep the larger value.
     */
    override fun copyCloudFieldsFrom(remote: BookEntity) {
        remoteId = remote.remoteId
        userId = remote.userId
        resourceId = remote.resourceId
        groupId = remote.groupId
        remoteGroupId = remote.remoteGroupId
        name = remote.name
        author = remote.author
        cover = remote.cover
        coverCustom = remote.coverCustom
        bookExt = remote.bookExt
        bookSize = remote.bookSize
        bookFileHash = remote.bookFileHash
        chapter = remote.chapter
        chapterName = remote.chapterName
        chapterIndex = remote.chapterIndex
        totalReadProgress = remote.totalReadProgress
        readTime = maxOfNullable(readTime, remote.readTime)
        todayReadTime = remote.todayReadTime
        lastReadTime = maxOfNullable(lastReadTime, remote.lastReadTime)
        readDays = remote.readDays
        finishReadTime = remote.finishReadTime
        readStatus = remote.readStatus
        manualReading = remote.manualReading
        onBookWall = remote.onBookWall
        topOptionTime = remote.topOptionTime
        sort = remote.sort
        deviceId = remote.deviceId
        status = remote.status
        remoteUrl = remote.remoteUrl
        bookFrom = remote.bookFrom
        bookFromTag = remote.bookFromTag
        bookIntro = remote.bookIntro
        bookTotalCount = remote.bookTotalCount
        totalPageProgress = remote.totalPageProgress
        pdfCrop = remote.pdfCrop
        updateTime = remote.updateTime
    }

    private fun maxOfNullable(local: Long?, remote: Long?): Long? =
        if (local != null && remote != null) maxOf(local, remote) else local ?: remote
}
