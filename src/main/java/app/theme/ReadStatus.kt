package app.theme

/**
 * Reading state of a book (the readStatus column).
 */
enum class ReadStatus(val value: Int) {
    UNREAD(0),
    READING(1),
    FINISH(2)
}
