/*
 * Chooses a chapter format for a text by scoring ChapterFormat entries with countMatches in three
 * stages. Chapter3 wins outright with two or more matches. Otherwise the listed formats compete.
 * Failing that, each remaining entry is scored with a limit of 30.
 */
package app.reader2

import java.util.regex.Pattern

/**
 * 内置章节格式检测（优先 Chapter3，其次候选格式，最后遍历其余格式）
 */
object ChapterDetector {
    /**
     * Matches a whole line holding 第 N 章 with 1–4 Arabic digits, up to 40 chars before and 80
     * after.
     */
    val chapterHeadingPattern: Pattern =
        Pattern.compile("^.{0,40}第\\s*[0-9]{1,4}\\s*章.{0,80}$", Pattern.MULTILINE)

    /**
     * Three digits, then whitespace, then a title not starting with 第, e.g. "001 Start".
     */
    val numberedTitlePattern: Pattern =
        Pattern.compile("^[0-9]{3}[ \\t]+(?!第)\\S.{0,80}$", Pattern.MULTILINE)

    val titlePatterns: List<Pattern> = listOf(
        Pattern.compile("^[ \u3000\\t]{0,4}[☆★✦✧]、[0-9]{1,4}[ \\t]+\\S.{0,40}$", Pattern.MULTILINE),
        Pattern.compile("^[ \u3000\\t]{0,4}[☆★✦✧]、第\\s*[0-9〇零一二两三四五六七八九十百千万壹贰叁肆伍陆柒捌玖拾佰仟]+?\\s*章.{0,40}$", Pattern.MULTILINE),
        Pattern.compile("(?i)^Chapter\\s*[0-9]{1,4}\\..{0,80}$", Pattern.MULTILINE),
        Pattern.compile("^={3,6}第\\s*[0-9]{1,4}\\s*章.{0,80}={3,6}\\s*$", Pattern.MULTILINE),
        Pattern.compile("^[ \u3000\\t]{0,4}第\\s*[0-9〇零一二两三四五六七八九十百千万壹贰叁肆伍陆柒捌玖拾佰仟]+?\\s*章.{0,40}$", Pattern.MULTILINE),
    )

    val chapterFormats: List<ChapterFormat> = listOf(
        ChapterFormat.Primary,
        ChapterFormat.Chapter15,
        ChapterFormat.Chapter17,
        ChapterFormat.Chapter18,
        ChapterFormat.Chapter20,
        ChapterFormat.Chapter22,
        ChapterFormat.Chapter23,
        ChapterFormat.Chapter25,
        ChapterFormat.Chapter26,
        ChapterFormat.Chapter28,
    )

    fun detectChapterFormat(text: String): ChapterFormat? {
        if (ChapterFormat.Chapter3.countMatches(Int.MAX_VALUE, text) >= 2) return ChapterFormat.Chapter3
        var best: ChapterFormat? = null
        var bestScore = 0
        for (f in chapterFormats) {
            val s = f.countMatches(Int.MAX_VALUE, text)
            if (s > bestScore) {
                bestScore = s
                best = f
            }
        }
        // A single match is not enough, so scores of 0 or 1 fall through to the remaining formats.
        if (best != null && bestScore >= 2) return best
        val inner = (chapterFormats + ChapterFormat.Chapter3).distinct()
        var fallback: ChapterFormat? = null
        var fallbackScore = 0
        for (f in ChapterFormat.entries) {
            if (f in inner) continue
            val s = f.countMatches(30, text)
            if (s >= 30) return f
            // Because of >=, later entries win ties, so if every score is 0 the last remaining
            // entry is returned; the result is null only when every entry is in inner.
            if (s >= fallbackScore) {
                fallbackScore = s
                fallback = f
            }
        }
        return fallback
    }
}
