/*
 * Bundles a book id, one BaseReadStack, a list of further stacks and a ReadStackMode.
 */
package com.galletia.zsread.event.bean

import com.galletia.zsread.data.book.BaseReadStack

data class OpenReadStackEvent(
    val bookId: String,
    val stack: BaseReadStack,
    val sources: List<BaseReadStack>,
    val mode: ReadStackMode
)
