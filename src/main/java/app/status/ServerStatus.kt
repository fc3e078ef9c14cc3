/*
 * Snapshot of the running flag, address, port, version and theme, with a custom toString that
 * lists all five fields.
 */
package app.status

data class ServerStatus(
    val running: Boolean,
    val address: String,
    val port: Int,
    val version: String,
    val theme: String
) {
    override fun toString(): String =
        "ServerInfo(running=$running, address=$address, port=$port, version=$version, theme=$theme)"
}
