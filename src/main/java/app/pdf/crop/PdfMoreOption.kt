package app.pdf.crop

/**
 * The rows of the PDF reader's "more settings" list: the status and navigation bar switches, the
 * volume-key page turn switch (SPSaveUId.pdfPageVolume), the screen timeout row and the click
 * area row.
 */
enum class PdfMoreOption(private val title: String, private val subtitle: String) {
    HideStatusBar("隐藏状态栏", ""),
    HideNavigate("隐藏导航栏", ""),
    ShowOutlineActivity("音量键翻页", ""),
    SleepMode("屏幕超时", ""),
    VoiceTurnPages("点击区域", "设置点击屏幕各区域的操作");

    fun title(): String = title

    fun subtitle(): String = subtitle

    companion object {
        val options: List<PdfMoreOption> = entries.toList()
    }
}
