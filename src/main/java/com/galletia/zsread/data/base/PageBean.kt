package com.galletia.zsread.data.base

/**
 * Open so request types can extend it; defaults ask for page 1 of 10.
 */
open class PageBean(
    /** 页码，从 1 起 */
    var pageNo: Int = 1,
    /** 每页数量 */
    var pageSize: Int = 10,
)
