/*
 * Import result holding the newly imported book; toString labels it Success.
 */
package com.galletia.zsread.modules.external

import com.galletia.zsread.database.entity.BookEntity

/**
 * 导入成功结果，包含新导入的书籍信息
 */
data class ImportSuccess(val book: BookEntity) : ExternalBase() {
    override fun toString(): String = "Success(book=$book)"
}
