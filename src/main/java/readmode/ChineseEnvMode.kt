package readmode

/**
 * 简繁体转换：0 不转换，1 转简体，2 转繁体（见 ChineseConverter）。
 */
enum class ChineseEnvMode(val value: Int, override val desc: String) : reader.pagenumber.SwitchItem {
    None(0, "不转换"), Simplified(1, "简体中文"), Traditional(2, "繁體中文")
}
