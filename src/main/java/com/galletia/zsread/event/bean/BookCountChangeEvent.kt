package com.galletia.zsread.event.bean

/**
 * 书本数量更新
 * @param count 本地书籍数量
 * @param cloudCount 云端书籍数量
 */
class BookCountChangeEvent(val count: Int = 0, val cloudCount: Int = 0)
