/*
 * Converts a chapter's HTML into styled text. Jsoup parses the markup, and CSS is gathered from
 * the named resources and then from inline style elements. That CSS becomes selector rules
 * carrying a specificity and a global source order, plus a map from each @font-face family to its
 * font path. The document is also classed as a whole table of contents, a scoped one, or neither.
 * All of this feeds a single HtmlTagRenderer.appendElement call rooted at body, and a
 * default-typeface font span is laid over the result.
 */
package com.galletia.zsread.modules.book.manager

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import app.html.spanner.CssUtils
import app.html.spanner.HtmlTagRenderer
import app.html.spanner.ReaderCssRule
import app.html.spanner.SimpleSelector
import java.util.ArrayDeque
import java.util.Locale
import net.nightwhistler.htmlspanner.FontFamily
import net.nightwhistler.htmlspanner.FontResolver
import net.nightwhistler.htmlspanner.HtmlSpanner
import net.nightwhistler.htmlspanner.handlers.TocMarkers
import net.nightwhistler.htmlspanner.spans.FontFamilySpan
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

/**
 * 将章节 HTML 渲染为 SpannableStringBuilder，并应用样式表规则与 @font-face 字体.
 */
class HtmlSpannableRenderer(
    private val spanner: HtmlSpanner,
    private val forceWhole: Boolean,
) :
    (String, Map<String, String>, Collection<String>) -> SpannableStringBuilder {
    /**
     * resources maps each key in cssSources to its CSS text. External sheets are read in
     * cssSources order, before any style element, so rules from style blocks always get higher
     * order values.
     */
    override fun invoke(
        html: String,
        resources: Map<String, String>,
        cssSources: Collection<String>,
    ): SpannableStringBuilder {
        val skippedTags = HtmlTagRenderer.SKIPPED_TAGS
        val fontResolver = spanner.fontResolver
        //1.解析 Html
        val document = Jsoup.parse(html)
        //2.收集外部/页内样式
        val cssParts = mutableListOf<String>()
        for (src in cssSources) {
            // A key with no resource contributes an empty sheet, which yields no rules and no
            // fonts.
            cssParts.add(resources[src] ?: "")
        }
        for (style in document.select("style")) {
            cssParts.add(style.data())
        }
        val EMPTY_STYLE = CssUtils.EMPTY_STYLE
        val parsedRules = ArrayList<ReaderCssRule>()
        // Counts rules across every sheet, not per sheet, so each value records one rule's
        // position in the combined source.
        var order = 0
        for (css in cssParts) {
            val stripped = CssUtils.stripComments(css)
            val sb = StringBuilder(stripped.length)
            // The first pass removes top-level at-rules and keeps the rest. For example, "@import
            // a.css; @media print { p{x:y} } h1{x:y}" becomes " h1{x:y}". depth tracks open
            // braces, so an '@' inside a block is kept.
            var depth = 0
            var j = 0
            while (j < stripped.length) {
                val ch = stripped[j]
                if (ch == '@' && depth == 0) {
                    j++
                    while (j < stripped.length && stripped[j] != '{' && stripped[j] != ';') {
                        j++
                    }
                    // An at-rule with neither '{' nor ';' before the end swallows the rest of the
                    // sheet.
                    if (j >= stripped.length) {
                        break
                    }
                    if (stripped[j] == ';') {
                        j++
                    } else {
                        val close = CssUtils.findClosingBrace(j, stripped)
                        // If the at-rule's block never closes, everything after it is dropped.
                        j = if (close < 0) stripped.length else close + 1
                    }
                } else {
                    if (ch == '{') {
                        depth++
                    } else if (ch == '}' && depth > 0) {
                        depth--
                    }
                    sb.append(ch)
                    j++
                }
            }
            val clean = sb.toString()
            var pos = 0
            // The second pass takes the text from pos up to each '{' as the selector list and the
            // text up to its matching '}' as the declarations. It stops at the first block that
            // does not close.
            while (pos < clean.length) {
                val braceStart = clean.indexOf('{', pos)
                if (braceStart < 0) {
                    break
                }
                val braceEnd = CssUtils.findClosingBrace(braceStart, clean)
                if (braceEnd < 0) {
                    break
                }
                val selectorText = clean.substring(pos, braceStart)
                val declarationText = clean.substring(braceStart + 1, braceEnd)
                pos = braceEnd + 1
                val inline = CssUtils.parseInlineStyle(declarationText)
                // Blocks with no declarations that CssUtils recognises are skipped before any
                // selector parsing.
                if (inline == EMPTY_STYLE) {
                    continue
                }
                // Each comma-separated selector becomes its own rule sharing the same
                // declarations, each with its own order value.
                for (part in selectorText.split(',')) {
                    val selectorPart = part.trim()
                    // Returns null for any selector this parser cannot represent: one containing
                    // ':', '[' or '@', or with a whitespace-separated token that is not an
                    // optional tag or '*' followed by .class and #id parts. A combinator token
                    // such as '>' fails at its first character, so the whole selector is dropped.
                    // The result keeps the compounds in source order.
                    val selectors = run l3@{
                        if (selectorPart.isEmpty()) {
                            return@l3 null
                        }
                        for (sj in 0 until selectorPart.length) {
                            val sch = selectorPart[sj]
                            if (sch == ':' || sch == '[' || sch == '@') {
                                return@l3 null
                            }
                        }
                        val rawSelectors = ArrayList<SimpleSelector>()
                        val tokens = Regex("\\s+").split(selectorPart).filter { it.isNotEmpty() }
                        if (tokens.isEmpty()) {
                            return@l3 null
                        }
                        for (token in tokens) {
                            val classes = LinkedHashSet<String>()
                            var tag: String? = null
                            var id: String? = null
                            var p = 0
                            // A tag name is a letter followed by letters or digits, lowercased.
                            // For example, "DIV.note#x" gives tag "div", classes {note} and id
                            // "x". "my-el" stops at '-' and is rejected.
                            if (token.isNotEmpty() && (token[0].isLetter() || token[0] == '*')) {
                                if (token[0] == '*') {
                                    tag = "*"
                                    p = 1
                                } else {
                                    val tagStart = p
                                    p++
                                    while (p < token.length && token[p].isLetterOrDigit()) {
                                        p++
                                    }
                                    val tagPart = token.substring(tagStart, p)
                                    tag = tagPart.lowercase(Locale.ROOT)
                                }
                            }
                            while (p < token.length) {
                                var valid = true
                                val kind = token[p]
                                if (kind == '.') {
                                    p++
                                    val classStart = p
                                    // A class or id name runs until the next '.' or '#'. An empty
                                    // name, as in "p..a", rejects the selector.
                                    while (p < token.length && token[p] != '.' && token[p] != '#') {
                                        p++
                                    }
                                    if (p == classStart) {
                                        valid = false
                                    } else {
                                        val className = token.substring(classStart, p)
                                        classes.add(className)
                                    }
                                } else if (kind == '#') {
                                    p++
                                    val idStart = p
                                    while (p < token.length && token[p] != '.' && token[p] != '#') {
                                        p++
                                    }
                                    if (p == idStart) {
                                        valid = false
                                    } else {
                                        val parsedId = token.substring(idStart, p)
                                        // If a compound has several '#' parts, the last one wins.
                                        id = parsedId
                                    }
                                } else {
                                    valid = false
                                }
                                if (!valid) {
                                    return@l3 null
                                }
                            }
                            val rawSelector = SimpleSelector(tag, id, classes)
                            rawSelectors.add(rawSelector)
                        }
                        rawSelectors
                    }
                    if (selectors == null) {
                        continue
                    }
                    // Specificity sums every compound: 100 for an id, 10 per class, and 1 for a
                    // tag other than '*'. For example, "div.note p" scores 1+10+1 = 12, and "#main
                    // .a.b" scores 100+20 = 120.
                    var specificity = 0
                    for (selector in selectors) {
                        val id1 = selector.id
                        val tag1 = selector.tag
                        if (!id1.isNullOrEmpty()) {
                            specificity += 100
                        }
                        specificity += selector.classes.size * 10
                        if (!tag1.isNullOrEmpty() && tag1 != "*") {
                            specificity += 1
                        }
                    }
                    parsedRules.add(ReaderCssRule(selectors, inline, specificity, order++))
                }
            }
        }
        //3. @font-face
        val embeddedFonts = run {
            // Maps each @font-face family to the first non-empty url() argument, with whitespace
            // and quotes trimmed, so url( "fonts/a.ttf" ) gives fonts/a.ttf. Both "@font-face" and
            // "url(" are matched without regard to case. A later block with the same family
            // replaces the earlier path.
            val result = LinkedHashMap<String, String>()
            for (css in cssParts) {
                val stripped = CssUtils.stripComments(css)
                var j = 0
                while (j < stripped.length) {
                    val fontFaceIndex = stripped.indexOf("@font-face", j, true)
                    if (fontFaceIndex < 0) {
                        break
                    }
                    val braceStart = stripped.indexOf('{', fontFaceIndex)
                    if (braceStart < 0) {
                        break
                    }
                    val braceEnd = CssUtils.findClosingBrace(braceStart, stripped)
                    if (braceEnd < 0) {
                        break
                    }
                    val declarationText = stripped.substring(braceStart + 1, braceEnd)
                    val declaration = CssUtils.parseInlineStyle(declarationText)
                    val family = declaration.fontFamily
                    var path: String? = null
                    // A block without a font-family or without a usable url() adds nothing.
                    if (family != null) {
                        val lowerDeclaration = declarationText.lowercase(Locale.ROOT)
                        var searchPos = 0
                        while (searchPos < lowerDeclaration.length) {
                            val urlIndex = lowerDeclaration.indexOf("url(", searchPos)
                            if (urlIndex < 0) {
                                break
                            }
                            val urlStart = urlIndex + 4
                            val urlEnd = declarationText.indexOf(')', urlStart)
                            if (urlEnd < 0) {
                                break
                            }
                            val raw = declarationText.substring(urlStart, urlEnd)
                            val token0 = raw.trim()
                            val token = token0.trim('"', '\'')
                            if (token.isNotEmpty()) {
                                path = token
                                break
                            }
                            searchPos = urlEnd + 1
                        }
                        if (path != null) {
                            result[family] = path
                        }
                    }
                    j = braceEnd + 1
                }
            }
            result
        }

        //4.核心渲染
        val out = SpannableStringBuilder()
        // Rendering starts at body, or at the document itself when there is none.
        val root = document.body() ?: document
        val pending = ArrayDeque<Int>()
        // Walks every element depth-first in document order; children are pushed in reverse so the
        // first child is popped next. Any non-anchor element whose epub:type or role marks a table
        // of contents returns SCOPED at once, even when forceWhole is set. Otherwise the page is
        // WHOLE if forceWhole is set, if body's id or class marks it, if any h1–h6 title does, or
        // if the document title does. Failing all of these it is NONE.
        val toc = run {
            val stack = ArrayDeque<Element>()
            for (child in document.children()) {
                stack.addFirst(child)
            }
            var bodyElement: Element? = null
            var hasHeading = false
            while (!stack.isEmpty()) {
                val el = stack.removeFirst()
                val tag = el.tagName().lowercase(Locale.ROOT)
                if (tag != "a" && TocMarkers.typeMarksToc(el.attr("epub:type"), el.attr("role"))) {
                    return@run TocMarkers.Page.SCOPED // 组织型局部目录（短路）
                }
                when (tag) {
                    "body" -> if (bodyElement == null) bodyElement = el

                    "h1", "h2", "h3", "h4", "h5", "h6" ->
                        if (!hasHeading && TocMarkers.titleIsToc(el.text())) hasHeading = true
                }
                val kids = el.children()
                for (i in kids.size - 1 downTo 0) stack.addFirst(kids[i])
            }
            when {
                forceWhole                                          -> TocMarkers.Page.WHOLE
                bodyElement != null && (TocMarkers.idMarksToc(bodyElement.id())
                        || TocMarkers.classMarksToc(bodyElement.className()))  -> TocMarkers.Page.WHOLE
                hasHeading                                          -> TocMarkers.Page.WHOLE
                TocMarkers.titleIsToc(document.title())             -> TocMarkers.Page.WHOLE
                else                                                -> TocMarkers.Page.NONE
            }
        }
        // The two flags come from one value of toc, so at most one of them is true.
        HtmlTagRenderer.appendElement(
            root,
            out,
            parsedRules,
            embeddedFonts,
            fontResolver,
            EMPTY_STYLE,
            null,
            pending,
            toc==TocMarkers.Page.WHOLE,
            toc==TocMarkers.Page.SCOPED
        )

        // Android rejects a zero-length SPAN_EXCLUSIVE_EXCLUSIVE span, so empty output gets no
        // default font span.
        if (out.isNotEmpty()) {
            out.setSpan(
                FontFamilySpan(
                    FontFamily(
                        "default",
                        Typeface.DEFAULT
                    ), true
                ), 0, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return out
    }
}
