/*
 * Stores one pending external book in the "sp-external-book" preference store. openExternalBook
 * writes it here when the user is not logged in.
 */
package com.galletia.zsread.modules.external

import app.prefs.PrefStore

/**
 * 外部书籍 pending 状态持久化仓库
 *
 * 在用户未登录时暂存外部书籍导入状态
 */
object ExternalBookPendingStore : PrefStore("sp-external-book") {

    private var pendingValue by dataOrNull<ExternalBookPending> { null }

    /**
     * 待导入的外部书籍 pending 状态
     */
    var pending: ExternalBookPending?
        get() = pendingValue as ExternalBookPending?
        set(value) {
            pendingValue = value
        }
}
