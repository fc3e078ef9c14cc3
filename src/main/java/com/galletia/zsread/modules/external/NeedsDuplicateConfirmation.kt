package com.galletia.zsread.modules.external

import com.galletia.zsread.database.entity.BookEntity

/**
 * 需要用户确认是否添加重复书籍的结果
 * @param existing 已存在的重复书籍
 * @param pending 待导入的书籍信息
 */
data class NeedsDuplicateConfirmation(
    val existing: BookEntity,
    val pending: ExternalBookPending
) : ExternalBase()
