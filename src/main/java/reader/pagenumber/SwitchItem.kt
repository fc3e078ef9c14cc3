package reader.pagenumber

/**
 * What a row of the reader's more-settings list shows and changes (SettingItem.switchItem). A choice
 * row shows the chosen option's desc and opens its menu; a switch row is checked when data is 1 and
 * stores the new state through onState (1 on, 0 off).
 */
interface SwitchItem {
    val desc: String get() = ""
    val data: Int get() = 0
    fun onState(state: Int) {}
}
