/*
 * Groups the address, port and token sent to NetworkStatusManager when the address changes.
 */
package app.status

data class ServerInfo(
    val address: String,
    val port: Int,
    val token: String
)
