/*
 * Volume-key paging switch values; SettingItem stores Open (1) when on.
 */
package readmode

/**
 * 音量键翻页。
 */
enum class PageVolumeMode(val value: Int) {
    Close(0), Open(1)
}
