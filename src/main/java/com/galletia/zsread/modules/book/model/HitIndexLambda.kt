/*
 * Binds an index to a suspend predicate so it can be tested later without arguments.
 */
package com.galletia.zsread.modules.book.model

internal class HitIndexLambda(
    private val isHit: suspend (Int) -> Boolean,
    private val index: Int
) {
    suspend operator fun invoke(): Boolean = isHit(index)
}
