/*
 * A two-argument callback whose meaning depends on kind. Kind 0 treats owner as a presenter, extra
 * as a book list and p1 as the chosen group, and launches assignBooksToGroupCoroutine. Every other
 * kind treats owner as an array and extra as a shared counter. It then stores p2 in the next free
 * slot of the array.
 */
package com.galletia.zsread.modules.home.viewholder

import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookGroupEntity
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class GroupBookMoveCallback(
    private val owner: Any,
    private val extra: Any,
    private val kind: Int,
) : (Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?): Any {

        when (kind) {
            0 -> {
                // In this branch p2 is ignored.
                val presenter = owner as BookActionPresenter
                @Suppress("UNCHECKED_CAST")
                val books = extra as List<BookEntity>
                val e = p1 as BookGroupEntity
                presenter.lifecycleScope.launch {
                    assignBooksToGroupCoroutine(books, presenter, e)
                }
            }

            else -> {
                // Collects each context element into the array at the running index
                @Suppress("UNCHECKED_CAST")
                val elements = owner as Array<CoroutineContext>
                val index = extra as Ref.IntRef
                // The post-increment moves the shared counter on, so repeated calls fill the slots
                // in order. The array must have room for every call, or
                // ArrayIndexOutOfBoundsException is thrown. In this branch p1 is ignored.
                elements[index.element++] = p2 as CoroutineContext.Element
            }
        }
        return Unit
    }
}
