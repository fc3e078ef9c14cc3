package stats

/** Timings of one ML Kit request: elapsed milliseconds, the three value lists and a result code. */
class TimingStats {
    var elapsed: Long = 0L
    var firstValues: List<Any?>? = null
    var secondValues: List<Any?>? = null
    var thirdValues: List<Any?>? = null
    var code: Int = 0
}
