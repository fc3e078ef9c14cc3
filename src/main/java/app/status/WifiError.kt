package app.status

/**
 * Failure case of WifiResult, carrying a code and a message.
 */
internal data class Err(
    val code: String,
    val message: String,
) : WifiResult()
