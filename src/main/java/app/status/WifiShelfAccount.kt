/*
 * Holds a login flag together with a nickname and avatar URL.
 */
package app.status

data class WifiShelfAccount(
    val loggedIn: Boolean,
    val nickName: String,
    val avatarUrl: String,
)
