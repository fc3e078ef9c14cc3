/*
 * Stored screen-timeout choices; a stored number matching none is shown as FollowSystem.
 */
package readmode

/**
 * 阅读时屏幕超时：跟随系统、若干分钟无操作后熄屏，或常亮。
 */
enum class ScreenTimeoutMode(val value: Int, override val desc: String) : reader.pagenumber.SwitchItem {
    FollowSystem(0, "跟随系统"), Minute5(1, "5分钟"), Minute10(2, "10分钟"), Minute30(3, "30分钟"), Always(4, "屏幕常亮")
}
