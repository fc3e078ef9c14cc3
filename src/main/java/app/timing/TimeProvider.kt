package app.timing

/** Holds the latest value and the monotonic time it was taken; both are written under its own lock. */
interface TimeProvider {
    var lastValue: Any?
    var updatedAt: Long
}
