package readmode

/**
 * 简繁体转换：0 不转换，1 转简体，2 转繁体（见 ChineseConverter）。
 */
enum class ChineseEnvMode(val value: Int) {
    None(0), Simplified(1), Traditional(2)
}
