package app.theme

/**
 * How the text reader turns pages (ZSReadConfig.pageAnim holds the value): the page curl, a
 * sideways slide, or scrolling up and down (ReadBookView picks the animation by the value).
 */
enum class PageAnimOption(val value: Int, override val desc: String) : reader.pagenumber.SwitchItem {
    Curl(0, "仿真翻页"),
    Slide(2, "平移翻页"),
    Scroll(100, "上下滚动");
}
