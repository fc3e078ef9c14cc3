package com.galletia.zsread.event.bean

/**
 * 源站分组更新时, 发出的更新源站列表事件
 */
class WebsiteGroupChangeEvent(val isRefreshWebsiteList: Boolean = false)
