package app.theme

/**
 * Type of a read record: reading and listening time come before TYPE_OVER (a finished book);
 * the others are the rows the record list shows.
 */
enum class RecordType(val value: Int) {
    TYPE_READ(0),
    TYPE_LISTEN(1),
    TYPE_OVER(2),
    TYPE_TOTAL(3),
    TYPE_CLOCK(4),
    TYPE_UNDERLINE(5),
    TYPE_IDEA_LINE(6)
}
