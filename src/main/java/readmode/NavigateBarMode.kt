package readmode

/**
 * 阅读时隐藏导航栏（0: 关, 1: 开）。
 */
enum class NavigateBarMode(val value: Int) {
    Show(0), Hide(1)
}
