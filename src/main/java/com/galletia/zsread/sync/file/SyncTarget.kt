package com.galletia.zsread.sync.file

/** What a sync event is about: a book's file. */
enum class SyncTarget {
    FILE
}
