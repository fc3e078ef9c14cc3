/*
 * Builds the daily reading list for a time window. It loads stored records plus the over-type
 * records from DailyTimeApi.loadOverBooks and sorts them newest first. It then walks them once,
 * putting a date label before each new day and folding same-day, same-book read-time records into
 * the first one seen. The finished mix of labels and records goes to the callback.
 */
package com.galletia.zsread.server.repo

import com.google.android.gms.internal.mlkit_common.S6
import com.galletia.zsread.config.time.CalendarTrees
import com.galletia.zsread.data.calendar.ReadRecordsLabel
import com.galletia.zsread.data.time.ReadQueryParams
import com.galletia.zsread.database.entity.ReadRecordEntity
import app.database.schema.AppDatabaseHolder
import app.theme.RecordType
import app.theme.SyncStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * 按时间窗口加载阅读记录（type < TYPE_OVER 的记录，再加上 DailyTimeApi.loadOverBooks 的记录），
 * 按类型、时间窗口和阅读时长筛选，把同一天+同一本书的阅读时长合并成一条展示，
 * 每天的第一条记录前插入日期标签。
 */
internal object DailyRecordsBuilder {


    suspend fun build(params: ReadQueryParams, block: (List<Any>) -> Unit) {
        val readStaTime = params.readStaTime
        val readEndTime = params.readEndTime
        // Both bounds are inclusive; the loop uses them to drop any record whose sortTime falls
        // outside.
        val timeRange = LongRange(readStaTime, readEndTime)
        //排除已删除的记录和类型不小于 TYPE_OVER 的记录
        val readRecords = AppDatabaseHolder.getDatabase().readRecordDao.findReadRecords(readStaTime, readEndTime)
        val list: MutableList<ReadRecordEntity> =
            readRecords?.filter { it.status != SyncStatus.DELETED.value && it.type < RecordType.TYPE_OVER.value
               }?.toMutableList() ?: mutableListOf()
        DailyTimeApi.attachBookInfo(list)
        DailyTimeApi.attachLabels(list)
        list.addAll(DailyTimeApi.loadOverBooks(readStaTime, readEndTime))
        if (list.size > 1) {
            // Newest first, so each day's label carries that day's latest sortTime and the record
            // kept per book is the one with the latest sortTime.
            list.sortWith(compareByDescending { it.sortTime() })
        }
        val totalList = mutableListOf<Any>()
        val dayList = mutableSetOf<String>() // 日期标签，用于按 day 排重
        val bookMap = mutableMapOf<String, ReadRecordEntity>() // 同日同书的首条记录
        for (readRecord in list) {
            // Lets a cancelled coroutine stop between records instead of finishing the list.
            currentCoroutineContext().ensureActive()
            val sortTime = readRecord.sortTime()
            //按查询参数过滤记录类型
            if (!params.filter(readRecord.type)) {
                continue
            }
            //过滤掉时间窗口外的记录
            if (sortTime > timeRange.last || sortTime < timeRange.first) {
                continue
            }
            val day = if (readRecord.day.isNullOrEmpty()) {
                S6.a(sortTime)
            } else {
                readRecord.day
            }
            if (dayList.add(day)) {
                totalList.add(ReadRecordsLabel(day, sortTime))
            }
            // Records that are not read-time records are always shown one by one, with no duration
            // check or merging.
            if (!DailyTimeApi.isReadTimeRecord(readRecord)) {
                totalList.add(readRecord)
                continue
            }
            // readTime must be non-null here; the threshold is in milliseconds.
            if (readRecord.readTime!!.toLong() < 60000L) {
                continue // 阅读时长不足 1 分钟的阅读时间记录，直接丢弃
            }
            // 当天的记录不合并，逐条展示
            if (day == CalendarTrees.currentDate) {
                totalList.add(readRecord)
                continue
            }
            // If both ids are null, the key ends in "|null", so all such records of that day merge
            // together.
            val bookKey: Any? = readRecord.tempBook?.bookId ?: readRecord.bookId?.toString()
            val bookMapKey = day + "|" + bookKey // 同日同书 key，有则表示已计入当前记录，本次只累加阅读时长
            val firstRead = bookMap[bookMapKey]
            // Later records with the same key change this same object, which is already in
            // totalList, so the output shows the summed time: for example, 120000 then 90000 ms
            // becomes 210000.
            if (firstRead == null) {
                bookMap[bookMapKey] = readRecord
                totalList.add(readRecord)
            } else {
                // 合并阅读时长；起止时间取起始时间更晚的那条记录
                firstRead.readTime = (firstRead.readTime ?: 0L) + (readRecord.readTime ?: 0L)
                if (readRecord.startTime!! > firstRead.startTime!!) {
                    firstRead.startTime = readRecord.startTime
                    firstRead.endTime = readRecord.endTime
                }
            }
        }
        // block always runs on the main dispatcher, once the whole list is built.
        withContext(Dispatchers.Main) { block(totalList) }
    }
}
