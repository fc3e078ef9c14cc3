package com.galletia.zsread.modules.book.manager

/** The chapter content preload queue: the chapter index being preloaded and the ones waiting. */
object ContentPreloader {
    val pending = LinkedHashSet<Int>()
    private val cursor = Cursor()

    fun current(): Cursor = cursor

    class Cursor {
        var index = -1
            private set

        fun setIndex(value: Int) {
            index = value
        }
    }
}
