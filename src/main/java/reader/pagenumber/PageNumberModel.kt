/*
 * Holds the three display strings of a page-number readout, plus an empty instance and a
 * placeholder shown while computing.
 */
package reader.pagenumber

data class PageNumberModel(
    val page: String,
    val progress: String,
    val pageProgress: String,
) {
    companion object {
        val EMPTY: PageNumberModel = PageNumberModel("", "", "")
        /** 页码计算中的占位 */
        val CALCULATING = PageNumberModel("正在计算...", "正在计算...", "正在计算...")
    }
}
