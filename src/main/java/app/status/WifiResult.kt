package app.status

/**
 * The outcome of one request of the web page's reading API: a value, or a [WifiError].
 */
sealed class WifiResult<out T>
