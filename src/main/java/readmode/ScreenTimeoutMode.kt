package readmode

/**
 * 阅读时屏幕超时：跟随系统、若干分钟无操作后熄屏，或常亮。
 */
enum class ScreenTimeoutMode(val value: Int) {
    FollowSystem(0), Minute5(1), Minute10(2), Minute30(3), Always(4)
}
