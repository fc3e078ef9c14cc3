package app.reader.model

/**
 * 选中结果
 * @param start 选中范围的起始索引
 * @param end 选中范围的结束索引
 * @param content 选中的内容
 */
data class SelectionResult(
    val start: Int,
    val end: Int,
    val content: String
)
