package com.galletia.zsread.event.bean

/**
 * 听书关闭定时器事件
 */
class ListenTimerClosedEvent
