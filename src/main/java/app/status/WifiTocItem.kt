/*
 * One entry holding an index, title, level and href, compared by value.
 */
package app.status

data class WifiTocItem(val index: Int, val title: String, val level: Int, val href: String)
