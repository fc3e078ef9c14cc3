/*
 * Landscape two-page switch values; SettingItem stores Open (1) when on.
 */
package readmode

/**
 * 横屏双页。
 */
enum class PageDoubleMode(val value: Int) {
    Close(0), Open(1)
}
