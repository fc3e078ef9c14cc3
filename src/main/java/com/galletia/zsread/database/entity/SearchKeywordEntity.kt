package com.galletia.zsread.database.entity

import androidx.annotation.Keep
import com.galletia.zsread.utils.OffsetClock

/** 搜索历史关键词（表 zs_search_keyword，按 word 唯一） */
@Keep
data class SearchKeywordEntity(
    var word: String = "",
    /** 使用次数 */
    var usage: Int = 0,
    /** 最近使用时间 */
    var lastUseTime: Long = OffsetClock.currentTimeMillis()
)
