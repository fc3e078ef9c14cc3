package app.theme

/**
 * The social accounts a user signs in with or binds; type is the account type the server uses.
 */
enum class ActionId(val type: Int, val title: String) {
    WECHAT_OPEN(32, "微信"),
    QQ(24, "QQ");

    fun id(): Int = type

    fun platformId(): Int = type

    companion object {
        @JvmStatic
        fun getTypeName(type: Int): String = FileUtils2.getTypeName(type)
    }
}
