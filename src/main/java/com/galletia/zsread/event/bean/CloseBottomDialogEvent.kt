package com.galletia.zsread.event.bean

/**
 * 关闭底部弹框
 */
class CloseBottomDialogEvent
