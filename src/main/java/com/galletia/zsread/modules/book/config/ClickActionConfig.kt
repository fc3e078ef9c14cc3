package com.galletia.zsread.modules.book.config

/** The tap grid's actions: stored as comma-joined [ConfigItem] names, row by row. */
object ClickActionConfig {
    /** Left third back, right third forward, middle column menu over back and forward. */
    private val DEFAULT = listOf(
        ConfigItem.LAST, ConfigItem.MENU, ConfigItem.NEXT,
        ConfigItem.LAST, ConfigItem.MENU, ConfigItem.NEXT,
        ConfigItem.LAST, ConfigItem.NEXT, ConfigItem.NEXT,
    )

    /** The stored names; an unknown name stays null. */
    fun parse(saved: String): List<ConfigItem?> =
        if (saved.isBlank()) emptyList()
        else saved.split(',').map { name -> ConfigItem.entries.firstOrNull { it.name == name.trim() } }

    /**
     * Nine actions: the stored ones, a missing one from the default grid. The centre cell always
     * opens the menu; the PDF reader has no paragraph steps.
     */
    fun resolve(format: ReadFormat, items: List<ConfigItem?>): List<ConfigItem> = List(9) { index ->
        val item = items.getOrNull(index) ?: DEFAULT[index]
        when {
            index == 4 -> ConfigItem.MENU
            format == ReadFormat.PDF && (item == ConfigItem.PREV_PARA || item == ConfigItem.NEXT_PARA) -> DEFAULT[index]
            else -> item
        }
    }
}
