/*
 * Stored values for the justify switch; SettingItem treats All (0) as on.
 */
package readmode

/**
 * 两端对齐：0 全部对齐（isPageAdjustAll）。
 */
enum class PageAdjustMode(val value: Int) {
    All(0), None(1)
}
