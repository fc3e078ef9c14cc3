package readmode

/**
 * 阅读时隐藏状态栏（0: 关, 1: 开）。
 */
enum class StatusBarMode(val value: Int) {
    Show(0), Hide(1)
}
