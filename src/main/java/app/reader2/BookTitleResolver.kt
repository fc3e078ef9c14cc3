/*
 * Picks a display title for a book whose stored name looks like a hex hash, reading the book text
 * only in that case. The text becomes trimmed non-empty lines, which are searched for a labelled
 * title, a bracketed 《…》 line, or a short Chinese line that looks like neither a heading nor
 * prose. A labelled author, if found, is appended.
 */
package app.reader2

/** 客户端语义书名：乱码/哈希文件名时从正文解析。 */
object BookTitleResolver {
    /**
     * Anchored at both ends, so the containsMatchIn below acts as a full match: 16–64 hex digits,
     * optional underscore suffixes, optional .txt, e.g. "a1b2c3d4e5f60718_2.txt".
     */
    val hashFileNamePattern = Regex("^[0-9a-f]{16,64}(?:_[0-9a-z]+)*(?:\\.txt)?$", RegexOption.IGNORE_CASE)
    val titleLabelPattern = Regex("^书名\\s*[:：]\\s*(.{1,40})$")
    val bookTitlePattern = Regex("^《([^》]{1,40})》\\s*$")
    val chapterLinePattern = Regex(
        "第\\s*[0-9０-９一二三四五六七八九十百千零]{1,8}\\s*[章回节]|^chapter\\s*[0-9]|^[0-9]{1,5}[\\s:：]|^[=]{2,}|^[☆★✦✧]",
        RegexOption.IGNORE_CASE,
    )
    val noisePrefixPattern = Regex("^(作者|内容简介|简介|声明|版权|正文|目录)\\s*[:：]?")
    val authorLabelPattern = Regex("^作者\\s*[:：]\\s*(.{1,40})$")

    fun resolveTitle(storedName: String, loadContent: () -> String): String {
        val name = storedName.trim()
        // Non-hash names come back untrimmed, and loadContent is never called.
        if (!hashFileNamePattern.containsMatchIn(name)) return storedName
        val content = loadContent()
        // 去掉 BOM 后按行切分，去首尾空白并丢弃空行
        val lines = content.removePrefix("\uFEFF").lineSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .toList()

        val title = lines.firstNotNullOfOrNull { line ->
            titleLabelPattern.matchEntire(line)?.groupValues?.getOrNull(1)?.trim()?.takeIf { it.isNotEmpty() }
        }?.let { it.removePrefix("《").removeSuffix("》").trim() }
            ?: lines.firstNotNullOfOrNull { line ->
                bookTitlePattern.matchEntire(line)?.groupValues?.getOrNull(1)?.trim()?.takeIf { it.isNotEmpty() }
            }
            ?: lines.firstOrNull { line ->
                line.length in 2..20 &&
                    line.any { it.code in 0x4E00..0x9FFF } &&
                    !chapterLinePattern.containsMatchIn(line) &&
                    !noisePrefixPattern.containsMatchIn(line) &&
                    !line.startsWith("http", ignoreCase = true) &&
                    !line.contains("。") &&
                    !line.contains("！") &&
                    !line.contains("？") &&
                    !line.contains("，")
            }
            ?: return storedName

        val author = lines.firstNotNullOfOrNull { line ->
            authorLabelPattern.matchEntire(line)?.groupValues?.getOrNull(1)?.trim()?.takeIf { it.isNotEmpty() }
        }
        // For example, title A with author B gives 《A》作者：B.
        return if (author != null && !title.startsWith("作者")) "《$title》作者：$author" else title
    }
}
