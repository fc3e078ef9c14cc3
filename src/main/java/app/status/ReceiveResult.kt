/*
 * Holds the outcome of a receive step; unset fields default to null or zero.
 */
package app.status

import java.io.File

data class ReceiveResult(
    val complete: Boolean,
    val assembled: File? = null,
    val received: Int = 0,
    val total: Int = 0,
    val error: String? = null,
)
