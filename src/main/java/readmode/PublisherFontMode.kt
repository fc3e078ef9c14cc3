/*
 * Publisher-font replacement switch values; SettingItem stores Open (1) when on.
 */
package readmode

/**
 * 用阅读字体替换出版方字体。
 */
enum class PublisherFontMode(val value: Int) {
    Close(0), Open(1)
}
