package app.download

/**
 * The extras a download carries through Fetch: its file type and business id, kept as strings in [map].
 */
class DownloadExtrasBuilder(val map: MutableMap<String, String>) {
    fun put(key: String, value: String) {
        map[key] = value
    }

    fun setType(type: Int) {
        map["type"] = type.toString()
    }

    /** 0 when no type was set. */
    val type: Int
        get() = map["type"]?.toIntOrNull() ?: 0

    val bizId: String
        get() = map["bizId"].orEmpty()

    override fun toString(): String = map.toString()
}
