package app.reader2

import java.util.regex.Pattern

private const val INDENT = "^[ \u3000\\t]{0,4}"
private const val NUM = "[0-9〇零一二两三四五六七八九十百千万壹贰叁肆伍陆柒捌玖拾佰仟]"

/**
 * TXT 章节标题格式：每种格式一条正则（多行模式，按行匹配），[countMatches] 统计全文命中数用于挑选格式。
 */
enum class ChapterFormat(val regex: String) {
    /** 第N章/节/回 */
    Primary("${INDENT}第\\s*${NUM}+\\s*[章节回].{0,40}$"),
    /** 正文中任意位置的“第N章”，行首由调用方另行核对 */
    Chapter3("第\\s*${NUM}+?\\s*章"),
    /** 序章、楔子、番外等 */
    Chapter15("${INDENT}(?:序章|序言|楔子|引子|正文|终章|后记|尾声|番外).{0,30}$"),
    /** 第N卷/部/集 */
    Chapter17("${INDENT}第\\s*${NUM}+\\s*[卷部集].{0,40}$"),
    /** 【第N章】 */
    Chapter18("${INDENT}[【\\[]第?\\s*${NUM}+\\s*[章节回]?[】\\]].{0,40}$"),
    /** N、标题 */
    Chapter20("${INDENT}[0-9]{1,4}[、.．][^0-9].{0,40}$"),
    /** 一、标题 */
    Chapter22("${INDENT}[零一二两三四五六七八九十百千]+[、.．].{1,40}$"),
    /** Chapter N / CHAPTER IV */
    Chapter23("${INDENT}(?i:chapter)\\s+[0-9IVXLC]+\\b.{0,60}$"),
    /** （N）标题 */
    Chapter25("${INDENT}[（(]${NUM}+[）)].{0,40}$"),
    /** 卷N 标题 */
    Chapter26("${INDENT}卷\\s*${NUM}+.{0,40}$"),
    /** ☆ 标题 */
    Chapter28("${INDENT}[☆★✦✧].{1,40}$"),
    /** ===第N章=== */
    EqualsWrapped("^={3,6}.{1,80}={3,6}\\s*$"),
    /** 独占一行的“第N章” */
    ChapterLine("${INDENT}第\\s*[0-9]{1,4}\\s*章[ \u3000\\t]*$"),
    /** Chapter N. 标题 */
    EnglishChapterLine("(?i)^chapter\\s*[0-9]{1,4}\\..{0,80}$"),
    /** 001 标题，或第N章 */
    NumericSpaceOrZhang("${INDENT}(?:[0-9]{3}[ \\t]+(?!第)\\S.{0,80}|第\\s*[0-9]{1,4}\\s*章.{0,80})$"),
    /** N：标题 */
    NumericColon("${INDENT}[0-9]{1,4}[:：].{0,40}$");

    private val patternLazy = lazy { createValue(this) }

    fun pattern(): Pattern = patternLazy.value

    /**
     * Counts matches in text, stopping once limit is reached; so the result is at most limit.
     */
    fun countMatches(limit: Int, text: String): Int {
        val matcher = pattern().matcher(text)
        var count = 0
        while (count < limit && matcher.find()) count++
        return count
    }

    companion object {
        @JvmStatic
        fun createValue(format: ChapterFormat): Pattern = Pattern.compile(format.regex, Pattern.MULTILINE)
    }
}
