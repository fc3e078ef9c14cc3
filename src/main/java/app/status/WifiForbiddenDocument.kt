/*
 * Holds a MIME type string together with the body text.
 */
package app.status

data class WifiForbiddenDocument(val mime: String, val body: String)
