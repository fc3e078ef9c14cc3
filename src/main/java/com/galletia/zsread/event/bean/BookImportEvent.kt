package com.galletia.zsread.event.bean

/**
 * 导入书籍
 */
class BookImportEvent
