/*
 * Holds one permission entry. Equality and hashCode use only name, so two items with the same name
 * but a different perm, desc or sort count as duplicates in sets and maps.
 */
package app.permission

data class PermissionItem(
    val name : CharSequence,
    val perm: CharSequence,
    val desc: CharSequence,
    val sort: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (PermissionItem::class.java != other?.javaClass) return false

        other as PermissionItem

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "PermissionIN(name=$name, perm=$perm, desc=$desc, sort=$sort)"
    }
}
