package readmode

/**
 * 页码：0 全书页码，1 章内页码。
 */
enum class PageNumberMode(val value: Int) {
    All(0), Chapter(1)
}
