/*
 * A WifiResult subtype typed with Nothing, carrying a string code and message.
 */
package app.status

data class WifiError(
    val code: String,
    val message: String,
) : WifiResult<Nothing>()
