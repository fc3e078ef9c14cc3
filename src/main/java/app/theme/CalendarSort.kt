package app.theme

/**
 * The reading calendar's record filter: All shows every record, each other sort the records of
 * its types.
 */
enum class CalendarSort(private val title: String, private vararg val types: RecordType) {
    All("全部"),
    Read("阅读", RecordType.TYPE_READ),
    Listen("听书", RecordType.TYPE_LISTEN),
    Finished("读完", RecordType.TYPE_OVER),
    Underline("划线", RecordType.TYPE_UNDERLINE),
    Idea("想法", RecordType.TYPE_IDEA_LINE);

    fun label(): String = title

    fun matches(type: Int): Boolean = this == All || types.any { it.value == type }

    companion object {
        /** The rows of the filter panel, All first. */
        val sortList: List<CalendarSort> get() = entries

        /** The sorts besides All: picking every one of them is the same as All. */
        val sortsState: Lazy<List<CalendarSort>> = lazy { entries.filter { it != All } }
    }
}
