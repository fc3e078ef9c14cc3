package app.status

/**
 * Success case of WifiResult, carrying the value the page asked for.
 */
data class SuccessResult<out T>(val value: T) : WifiResult<T>()
