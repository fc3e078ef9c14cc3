/*
 * Converts book-related records between local database entities and transfer VOs: bookmarks,
 * groups, highlights, highlight tags, tags, daily reading, read records and bookshelf books. A
 * single EntityConverter class handles all of them, and its kind picks the branch in both toVo and
 * toEntity. The companion holds one ready instance per kind, plus group and bookshelf helpers that
 * can be called without an instance. Going out (toVo), millisecond times are formatted as strings
 * and durations become seconds. Coming in (toEntity), this reverses: missing ids are generated,
 * nulls get defaults and date strings are parsed, with a fallback.
 */
package data.convert

import app.theme.ReadStatus
import com.blankj.utilcode.util.TimeUtils
import com.galletia.zsread.data.book.BookBookmarkVO
import com.galletia.zsread.data.book.BookGroupVO
import com.galletia.zsread.data.book.BookHighlightTagVO
import com.galletia.zsread.data.book.BookHighlightVO
import com.galletia.zsread.data.book.BookTagVO
import com.galletia.zsread.data.book.BookshelfVO
import com.galletia.zsread.data.book.ReadDailyVO
import com.galletia.zsread.data.book.ReadRecordVO
import com.galletia.zsread.database.entity.BaseSyncEntity
import com.galletia.zsread.database.entity.BookBookmarkEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.database.entity.BookHighlightTagEntity
import com.galletia.zsread.database.entity.BookTagEntity
import com.galletia.zsread.database.entity.ReadDailyEntity
import com.galletia.zsread.database.entity.ReadRecordEntity
import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.utils.OffsetClock
import kotlin.math.max

/**
 * kind is the only state, and both overrides switch on it. Values 0 to 6 select a record type, and
 * any other value takes the else branch for bookshelf books. No bookshelf instance exists in the
 * companion, so a caller must construct one with a kind outside that range.
 */
class BookConverter(val kind: Int) : EntityConverter {
    companion object {
        /**
         * These are private, so outside code reaches a converter only through the instances below
         * or by passing its own Int.
         */
        private const val BOOKMARK = 0
        private const val GROUP = 1
        private const val HIGHLIGHT = 2
        private const val HIGHLIGHT_TAG = 3
        private const val TAG = 4
        private const val READ_DAILY = 5
        private const val READ_RECORD = 6

        /**
         * Each instance holds nothing beyond its kind, so one instance serves every conversion of
         * its type.
         */
        val bookmark = BookConverter(BOOKMARK)
        val group = BookConverter(GROUP)
        val highlight = BookConverter(HIGHLIGHT)
        val highlightTag = BookConverter(HIGHLIGHT_TAG)
        val tag = BookConverter(TAG)
        val readDaily = BookConverter(READ_DAILY)
        val readRecord = BookConverter(READ_RECORD)

        // A missing local id gets a newly generated one; unparsable times fall back to the current time
        fun toGroupEntity(dto: BookGroupVO) = BookGroupEntity(
            id = dto.localId ?: DeviceIdUtils.generateUpperId(),
            remoteId = dto.id,
            userId = dto.userId,
            name = dto.name,
            cover = dto.cover,
            display = dto.display,
            lastReadTime = dto.lastReadTime,
            topOptionTime = dto.topOptionTime,
            sort = dto.sort,
            deviceId = dto.deviceId.orEmpty(),
            status = dto.status,
            createTime = TimeUtils.string2Date(dto.createdTime)?.time ?: OffsetClock.currentTimeMillis(),
            updateTime = TimeUtils.string2Date(dto.updatedTime)?.time ?: OffsetClock.currentTimeMillis()
        )

        /**
         * Fills both the raw millisecond times and their formatted strings. toGroupEntity reads
         * back only the strings, so a round trip keeps times only to the string format's
         * precision, and an unparsable string turns into the current time.
         */
        fun toGroupVO(entity: BookGroupEntity) = BookGroupVO(
            localId = entity.id,
            id = entity.remoteId,
            userId = entity.userId,
            name = entity.name,
            cover = entity.cover,
            display = entity.display,
            lastReadTime = entity.lastReadTime,
            topOptionTime = entity.topOptionTime,
            sort = entity.sort,
            deviceId = entity.deviceId,
            status = entity.status,
            createTime = entity.createTime,
            updateTime = entity.updateTime,
            createdTime = TimeUtils.millis2String(entity.createTime),
            updatedTime = TimeUtils.millis2String(entity.updateTime)
        )

        /**
         * readTime and todayReadTime are always sent as null, so the seconds-to-milliseconds
         * conversion in toEntity applies only to incoming data. A null lastReadTime or
         * finishReadTime stays null rather than being formatted.
         */
        fun toBookshelfVO(entity: BookEntity) = BookshelfVO(
            localId = entity.id,
            id = entity.remoteId,
            userId = entity.userId,
            resourceId = entity.resourceId,
            groupId = entity.remoteGroupId,
            name = entity.name,
            author = entity.author,
            cover = entity.cover,
            coverCustom = entity.coverCustom,
            chapter = entity.chapter,
            chapterName = entity.chapterName,
            chapterIndex = entity.chapterIndex,
            totalReadProgress = entity.totalReadProgress,
            readTime = null,
            todayReadTime = null,
            lastReadTime = entity.lastReadTime?.let { TimeUtils.millis2String(it) },
            readDays = entity.readDays,
            finishReadTime = entity.finishReadTime?.let { TimeUtils.millis2String(it) },
            readStatus = entity.readStatus,
            manualReading = entity.manualReading,
            onBookWall = entity.onBookWall,
            fileSize = entity.bookSize,
            fileExt = entity.bookExt,
            fileHash = entity.bookFileHash,
            topOptionTime = entity.topOptionTime,
            sort = entity.sort,
            deviceId = entity.deviceId,
            status = entity.status,
            createTime = entity.createTime,
            updateTime = entity.updateTime,
            createdTime = TimeUtils.millis2String(entity.createTime),
            updatedTime = TimeUtils.millis2String(entity.updateTime),
            pdfCrop = entity.pdfCrop
        )
    }

    // Local read times are in milliseconds, the transferred ones in seconds
    override fun toVo(entity: BaseSyncEntity<*>): Any = when (kind) {
        // Each branch casts with as. An entity whose type differs from the one kind names throws
        // ClassCastException, and the else branch expects a BookEntity.
        BOOKMARK -> (entity as BookBookmarkEntity).let {
            // chapterPosition fills both its own slot and the final argument. Times go out only as
            // raw millis, with no formatted strings.
            BookBookmarkVO(it.remoteId, it.id, it.userId, it.bookId, it.chapter, it.chapterName, it.chapterPosition, it.underline, it.remark, it.deviceId, it.status, it.createTime, it.updateTime, it.chapterPosition)
        }

        // Delegates to the companion helper so the group mapping is shared with callers that have
        // no instance.
        GROUP -> toGroupVO(entity as BookGroupEntity)

        HIGHLIGHT -> {
            (entity as BookHighlightEntity).let {
                // Like bookmarks, highlights carry only numeric times, and toEntity takes those
                // back unchanged.
                BookHighlightVO(it.remoteId, it.id, it.userId, it.bookId, it.type, it.chapter, it.chapterName, it.chapterStart, it.chapterStart, it.chapterEnd, it.underline, it.remark, it.style, it.color, it.colorHex, it.deviceId, it.status, it.createTime, it.updateTime)
            }
        }

        HIGHLIGHT_TAG ->
            (entity as BookHighlightTagEntity).let {
                // Sends numeric and formatted times. toEntity rebuilds times from the strings
                // alone.
                BookHighlightTagVO(it.remoteId, it.id, it.userId, it.bookId, it.highlightId, it.tagId, it.deviceId, it.status, it.createTime, it.updateTime, TimeUtils.millis2String(it.createTime), TimeUtils.millis2String(it.updateTime))
            }

        TAG ->
            (entity as BookTagEntity).let {
                // Same time handling as highlight tags: both forms go out, and only the strings
                // are read back.
                BookTagVO(it.remoteId, it.id, it.userId, it.name, it.description, it.sort, it.deviceId, it.status, it.createTime, it.updateTime, TimeUtils.millis2String(it.createTime), TimeUtils.millis2String(it.updateTime))
            }

        READ_DAILY ->
            (entity as ReadDailyEntity).let {
                // Integer division truncates. For example, 1999 ms becomes 1 s, which toEntity
                // turns back into 1000 ms, so the sub-second part is lost. doneTime goes out both
                // raw and formatted.
                ReadDailyVO(it.remoteId, it.id, it.userId, it.year, it.month, it.day, it.readTime / 1000, it.done, it.doneTime, TimeUtils.millis2String(it.doneTime), it.clockTime / 1000, it.deviceId, it.status, it.createTime, it.updateTime, TimeUtils.millis2String(it.createTime), TimeUtils.millis2String(it.updateTime))
            }

        READ_RECORD ->
            (entity as ReadRecordEntity).let {
                // Start and end are formatted only when present. A null readTime stays null, and
                // 2500 ms becomes 2 s.
                ReadRecordVO(it.remoteId, it.id, it.userId, it.bookId, it.type, it.day, it.startTime?.let { it1 -> TimeUtils.millis2String(it1) }, it.endTime?.let { it1 -> TimeUtils.millis2String(it1) }, it.readTime?.let { it1 -> it1 / 1000 }, it.sourceId, it.deviceId, it.status, it.createTime, it.updateTime, TimeUtils.millis2String(it.createTime), TimeUtils.millis2String(it.updateTime))
            }

        else -> toBookshelfVO(entity as BookEntity)
    }

    /**
     * Each call with a null localId generates a new id, so converting the same VO twice gives two
     * entities with different ids. Casts fail here just as in toVo.
     */
    override fun toEntity(vo: Any): Any = when (kind) {
        // Without a position the chapter index is used, unless it only repeats the chapter
        BOOKMARK -> (vo as BookBookmarkVO).let {
            // Some worked cases: chapterPosition 42 gives 42. With position 0, chapter 3 and
            // chapterIndex 7, the result is 7. With chapterIndex 3 it is 0. The VO's chapter also
            // fills the slot after chapterName. Times are taken as numbers, with no parsing or
            // fallback.
            BookBookmarkEntity(it.localId ?: DeviceIdUtils.generateUpperId(), it.id, it.userId, it.bookshelfId, it.chapter, it.chapterName, it.chapter, it.underline, it.remark, it.deviceId.orEmpty(), it.status, createTime = it.createTime, updateTime = it.updateTime, chapterPosition = if (it.chapterPosition != 0) it.chapterPosition else if (it.chapterIndex == it.chapter) 0 else it.chapterIndex)
        }

        // Only the VO's string times are parsed; its numeric createTime and updateTime are
        // ignored.
        GROUP -> toGroupEntity(vo as BookGroupVO)

        HIGHLIGHT -> {
            (vo as BookHighlightVO).let {
                // bookshelfId becomes the entity's book id, which toVo sends back as bookId.
                // createTime and updateTime are copied as-is.
                BookHighlightEntity(it.localId ?: DeviceIdUtils.generateUpperId(), it.id, it.userId, it.bookshelfId, it.type, it.chapter, it.chapterName, it.chapter, it.chapterStart, it.chapterEnd, it.underline, it.remark, it.style, it.color, it.colorHex, it.deviceId.orEmpty(), it.status, createTime = it.createTime, updateTime = it.updateTime)
            }
        }

        HIGHLIGHT_TAG ->
            (vo as BookHighlightTagVO).let {
                // The VO's numeric times are ignored. createdTime and updatedTime are parsed
                // instead, and the current time is used when parsing yields null.
                BookHighlightTagEntity(it.localId ?: DeviceIdUtils.generateUpperId(), it.id, it.userId, it.bookshelfId, it.highlightId, tagId = it.tagId, deviceId = it.deviceId.orEmpty(), status = it.status, createTime = TimeUtils.string2Date(it.createdTime)?.time ?: OffsetClock.currentTimeMillis(), updateTime = TimeUtils.string2Date(it.updatedTime)?.time ?: OffsetClock.currentTimeMillis())
            }

        TAG ->
            (vo as BookTagVO).let {
                // Tags follow the same rule: string times are parsed with a current-time fallback,
                // and a null deviceId becomes empty.
                BookTagEntity(it.localId ?: DeviceIdUtils.generateUpperId(), it.id, it.userId, it.name, it.description, it.sort, it.deviceId.orEmpty(), it.status, createTime = TimeUtils.string2Date(it.createdTime)?.time ?: OffsetClock.currentTimeMillis(), updateTime = TimeUtils.string2Date(it.updatedTime)?.time ?: OffsetClock.currentTimeMillis())
            }

        // The clock time is kept at one minute or more
        READ_DAILY ->
            (vo as ReadDailyVO).let {
                // Example for clockTime: 30 s becomes 30000 ms and is raised to 60000, while 90 s
                // stays 90000. Calling toLong before multiplying by 1000 keeps large second counts
                // from overflowing Int.
                ReadDailyEntity(it.localId ?: DeviceIdUtils.generateUpperId(), it.id, it.userId, it.year, it.month, 0, it.day, it.readTime.toLong() * 1000, it.done, it.doneTime, max(60000L, it.clockTime.toLong() * 1000), it.deviceId.orEmpty(), it.status, createTime = TimeUtils.string2Date(it.createdTime)?.time ?: OffsetClock.currentTimeMillis(), updateTime = TimeUtils.string2Date(it.updatedTime)?.time ?: OffsetClock.currentTimeMillis())
            }

        READ_RECORD ->
            (vo as ReadRecordVO).let {
                // Start and end become null when absent or unparsable, with no current-time
                // fallback as createTime and updateTime have. readTime goes from seconds to
                // milliseconds, so 45 becomes 45000.
                ReadRecordEntity(
                    it.localId ?: DeviceIdUtils.generateUpperId(),
                    it.id,
                    it.userId,
                    it.bookshelfId,
                    it.type,
                    it.day,
                    it.startTime?.let { value -> TimeUtils.string2Date(value)?.time },
                    endTime = it.endTime?.let { value -> TimeUtils.string2Date(value)?.time },
                    readTime = it.readTime?.toLong()?.times(1000),
                    sourceId = it.sourceId,
                    deviceId = it.deviceId.orEmpty(),
                    status = it.status,
                    createTime = TimeUtils.string2Date(it.createdTime)?.time ?: OffsetClock.currentTimeMillis(),
                    updateTime = TimeUtils.string2Date(it.updatedTime)?.time ?: OffsetClock.currentTimeMillis()
                )
            }

        else -> (vo as BookshelfVO).let {
            // Null fields get defaults: name, author, extension and chapter name become empty;
            // size, chapter, index, read days, sort and top time become 0; readStatus becomes
            // ReadStatus.READING.value; manualReading becomes false. readTime and todayReadTime go
            // from seconds to milliseconds, so 120 becomes 120000. Unparsable lastReadTime or
            // finishReadTime become null.
            BookEntity(it.localId ?: DeviceIdUtils.generateUpperId(), it.id, it.userId, it.resourceId, remoteGroupId = it.groupId, name = it.name.orEmpty(), author = it.author.orEmpty(),
                cover = it.cover, coverCustom = it.coverCustom, bookExt = it.fileExt.orEmpty(), bookSize = it.fileSize?.toLong() ?: 0L, bookFileHash = it.fileHash, chapter = it.chapter?.toInt() ?: 0, chapterName = it.chapterName.orEmpty(), chapterIndex = it.chapterIndex?.toInt() ?: 0, totalReadProgress = it.totalReadProgress, readTime = it.readTime?.toLong()?.times(1000),
                todayReadTime = it.todayReadTime?.toLong()?.times(1000), lastReadTime = it.lastReadTime?.let { value -> TimeUtils.string2Date(value)?.time }, readDays = it.readDays?.toInt() ?: 0,
                finishReadTime = it.finishReadTime?.let { value -> TimeUtils.string2Date(value)?.time },
                readStatus = it.readStatus?.toInt() ?: ReadStatus.READING.value, manualReading = it.manualReading ?: false, onBookWall = it.onBookWall, topOptionTime = it.topOptionTime?.toLong() ?: 0L, sort = it.sort?.toInt() ?: 0, deviceId = it.deviceId.orEmpty(), status = it.status, createTime = TimeUtils.string2Date(it.createdTime)?.time ?: OffsetClock.currentTimeMillis(),
                updateTime = TimeUtils.string2Date(it.updatedTime)?.time ?: OffsetClock.currentTimeMillis(),
                pdfCrop = it.pdfCrop
            )
        }
    }
}
