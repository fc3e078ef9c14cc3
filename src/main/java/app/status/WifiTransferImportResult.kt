/*
 * Import outcome: a success flag plus an error message that may be null.
 */
package app.status

data class WifiTransferImportResult(val success: Boolean, val error: String?)
