/*
 * Shelf group record; of its time fields, only lastReadTime is nullable.
 */
package app.status

data class WifiShelfGroup(
    val id: String,
    val name: String,
    val display: Boolean,
    val sort: Int,
    val topOptionTime: Long,
    val lastReadTime: Long?,
    val createTime: Long
)
