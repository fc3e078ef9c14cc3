package app.callbacks

/**
 * Counts quick taps on the login pages' title: [shouldTrigger] answers true on the fifth tap in a
 * row when each came within half a second of the one before, then starts counting again.
 */
class LoginParams {
    private var count = 0
    private var lastTime = 0L

    fun shouldTrigger(now: Long): Boolean {
        count = if (now - lastTime <= INTERVAL) count + 1 else 1
        lastTime = now
        if (count < TIMES) return false
        count = 0
        return true
    }

    companion object {
        private const val TIMES = 5
        private const val INTERVAL = 500L
    }
}
