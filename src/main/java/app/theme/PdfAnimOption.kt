package app.theme

/** How the PDF reader turns pages (SPSaveUId.pdfAnimStatus holds the value). */
enum class PdfAnimOption(val value: Int, override val desc: String) : reader.pagenumber.SwitchItem {
    ScrollH(0, "左右翻页"),
    ScrollV(1, "上下滚动");

    companion object {
        val options: List<PdfAnimOption> = entries.toList()
    }
}
