/*
 * Converts a jsoup element tree into a SpannableStringBuilder by walking it depth-first, appending
 * text, line breaks and image placeholders, then attaching Android spans over the range each
 * element produced. For each element, appendElement resolves a style from the stylesheet rules and
 * the inline style attribute, inheriting only alignment and colour from the parent's style. It
 * then recurses into the children, passing its own style and CSS node down. The builder and the
 * orderedListCounters stack are shared across the whole recursion: `ol` pushes a counter and pops
 * it, and each `li` directly inside it increments the top. appendNewlineIfNeeded separates block
 * elements, and hasVisibleContent decides whether an image sits at the start of its block.
 */
package app.html.spanner

import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.LeadingMarginSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.UnderlineSpan

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap

import net.nightwhistler.htmlspanner.FontResolver
import net.nightwhistler.htmlspanner.HtmlConfig
import net.nightwhistler.htmlspanner.HtmlSpanner
import net.nightwhistler.htmlspanner.ImagePlacement
import net.nightwhistler.htmlspanner.css.FontScope
import net.nightwhistler.htmlspanner.handlers.TocMarkers
import net.nightwhistler.htmlspanner.spans.AlignNormalSpan
import net.nightwhistler.htmlspanner.spans.AlignOppositeSpan
import net.nightwhistler.htmlspanner.spans.CenterSpan
import net.nightwhistler.htmlspanner.spans.FontFamilySpan
import net.nightwhistler.htmlspanner.spans.HrSpan
import net.nightwhistler.htmlspanner.spans.ListItemSpan
import net.nightwhistler.htmlspanner.spans.NoTextIndentSpan
import net.nightwhistler.htmlspanner.spans.RubyReadingSpan
import net.nightwhistler.htmlspanner.spans.TextIndentSpan
import net.nightwhistler.htmlspanner.spans.TocEntrySpan
import net.nightwhistler.htmlspanner.spans.ZSContentSpan
import net.nightwhistler.htmlspanner.spans.ZSImageSpan
import net.nightwhistler.htmlspanner.spans.ZSInlineImageSpan
import net.nightwhistler.htmlspanner.spans.ZSUrlSpan

import org.jsoup.nodes.Element
import org.jsoup.nodes.TextNode

/**
 * CSS-aware HTML-to-SpannableStringBuilder walker.
 */
object HtmlTagRenderer {

    /**
     * Elements with these tags, and `style` elements, return before anything is appended, so none
     * of their text or children reach the output.
     */
    val SKIPPED_TAGS = setOf("script", "noscript")
    /**
     * These tags get a newline before and after their content through appendNewlineIfNeeded. Among
     * them, only h1 to h6 also get heading spans.
     */
    val BLOCK_TAGS = setOf(
        "body", "p", "div", "blockquote", "pre", "center",
        "h1", "h2", "h3", "h4", "h5", "h6",
        "ul", "ol", "li", "hr", "table", "tr",
    )
    /**
     * Size factors for RelativeSizeSpan. h6 at 1.0 keeps the normal size but still gets the bold
     * and no-indent spans.
     */
    val HEADING_SCALES = mapOf(
        "h1" to 1.25f,
        "h2" to 1.2f,
        "h3" to 1.15f,
        "h4" to 1.1f,
        "h5" to 1.05f,
        "h6" to 1.0f,
    )

    /**
     * Appends at most one newline, and only when the builder is non-empty and does not already end
     * in one. As a result, `</p><p>` yields a single '\n` and the output never begins with a blank
     * line.
     */
    fun appendNewlineIfNeeded(builder: SpannableStringBuilder) {
        if (builder.isNotEmpty() && builder.last() != '\n') {
            builder.append('\n')
        }
    }

    /**
     * Depth-first search that returns true at the first non-whitespace text node or img/image
     * element, skipping contextElement itself. When coverImage is false, a nested child that
     * ImagePlacement.isBlockTag accepts counts only if it contains an image, and its text is
     * ignored. When coverImage is true, such children are searched like any other.
     */
    fun hasVisibleContent(
        element: Element,
        contextElement: Element?,
        coverImage: Boolean,
    ): Boolean {
        for (child in element.childNodes()) {
            if (child is TextNode) {
                if (child.text().trim().toString().isNotEmpty()) return true
                continue
            }
            if (child !is Element) continue
            // Identity check: the image being placed must not count as visible content of its own
            // block.
            if (child === contextElement) continue
            if (child.tagName().equals("img", ignoreCase = true) || child.tagName().equals("image", ignoreCase = true)) return true
            if (!coverImage && ImagePlacement.isBlockTag(child.tagName())) {
                if (child.select("img, image").isNotEmpty()) return true
                continue
            }
            if (hasVisibleContent(child, contextElement, coverImage)) return true
        }
        return false
    }

    /**
     * Renders one element and its subtree into builder. The steps run in a fixed order: skip
     * check, style resolution, leading newline, counter push, start mark, content, spans, counter
     * pop, trailing newline. parentStyle supplies the inherited textAlign and colorArgb, and
     * parentNode links the CSS node chain used for descendant-selector matching.
     */
    internal fun appendElement(
        element: Element,
        builder: SpannableStringBuilder,
        rules: ArrayList<ReaderCssRule>,
        fontMappings: LinkedHashMap<String, String>,
        fontResolver: FontResolver,
        parentStyle: ReaderCssStyle,
        parentNode: ReaderCssNode?,
        orderedListCounters: ArrayDeque<Int>,
        isTocDocument: Boolean,
        honorTocMarkers: Boolean,
    ) {
        val tag = element.tagName().lowercase()

        if (tag in SKIPPED_TAGS) return
        if (tag == "style") return

        // The node's parent chain mirrors the element's ancestors, so rule matching can walk
        // outwards without touching jsoup.
        val cssNode = ReaderCssNode(
            tag = tag,
            id = element.id(),
            classes = element.classNames(),
            parent = parentNode,
        )

        val inlineCss = element.attr("style")
        // A missing or blank style attribute falls back to EMPTY_STYLE instead of being parsed.
        val inlineStyle = if (inlineCss.isNullOrBlank()) CssUtils.EMPTY_STYLE else CssUtils.parseInlineStyle(inlineCss)

        val matchingRules = ArrayList<ReaderCssRule>()
        // Each rule's simples form a descendant chain whose last selector must match this element.
        // Rules with no selectors are skipped.
        for (rule in rules) {
            val simples = rule.simples
            if (simples.isEmpty()) continue
            if (CssUtils.matchesSelector(cssNode, simples.last())) {
                // Each remaining selector must match some ancestor, walking outwards.
                var matches = true
                var ancestor = cssNode.parent
                // Matches the remaining selectors right to left, each at the nearest matching
                // ancestor above the previous match. For `div p span`, span matches this node, p
                // is searched upward from its parent, then div from above that p. The rule fails
                // if any selector finds no ancestor.
                for (i in simples.size - 2 downTo 0) {
                    val sel = simples[i]
                    var found = false
                    while (ancestor != null) {
                        if (CssUtils.matchesSelector(ancestor, sel)) {
                            found = true
                            break
                        }
                        ancestor = ancestor.parent
                    }
                    if (!found) {
                        matches = false
                        break
                    }
                    // Moves past the matched ancestor, so two selectors in one chain cannot match
                    // the same node.
                    ancestor = ancestor?.parent
                }
                if (matches) matchingRules.add(rule)
            }
        }

        // Rules are merged in ascending specificity, then source order, so higher-specificity and
        // later rules are applied last. The inline style is merged after all rules.
        matchingRules.sortWith(compareBy({ it.specificity }, { it.order }))
        var computed = CssUtils.EMPTY_STYLE
        for (rule in matchingRules) computed = computed.mergeWith(rule.style)
        computed = computed.mergeWith(inlineStyle)

        // Only textAlign and colorArgb fall back to the parent. Indent, font family and padding
        // come solely from this element's own rules, although an ancestor's spans still cover this
        // element's text.
        var resolvedStyle = ReaderCssStyle(
            textIndentEm = computed.textIndentEm,
            textAlign = computed.textAlign ?: parentStyle.textAlign,
            colorArgb = computed.colorArgb ?: parentStyle.colorArgb,
            fontFamily = computed.fontFamily,
            paddingLeftEm = computed.paddingLeftEm,
        )

        // Legacy font attributes. The color attribute is parsed as a `color:` declaration and
        // merged over the CSS colour. The face attribute applies only when CSS set no font family.
        if (tag == "font") {
            if (element.hasAttr("color")) {
                val colorCss = CssUtils.parseInlineStyle("color:" + element.attr("color"))
                resolvedStyle = resolvedStyle.mergeWith(colorCss)
            }
            if (element.hasAttr("face") && resolvedStyle.fontFamily == null) {
                val fontCss = CssUtils.parseInlineStyle("font-family:" + element.attr("face"))
                resolvedStyle = resolvedStyle.mergeWith(fontCss)
            }
        }

        if (tag in BLOCK_TAGS) {
            appendNewlineIfNeeded(builder)
        }

        // Counter starts at 0 before the children, so the first `li` gets 1. It is popped again
        // after the spans are set.
        if (tag == "ol") orderedListCounters.addLast(0)
        // Recorded after the leading newline, so spans cover only this element's own output.
        val start = builder.length

        when (tag) {
            "br" -> builder.append('\n')

            "hr" -> {
                // The rule is an object-replacement character carrying HrSpan on its own line,
                // with newlines on both sides.
                appendNewlineIfNeeded(builder)
                val s = builder.length
                builder.append('\uFFFC')
                builder.setSpan(HrSpan(), s, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append('\n')
            }

            "img", "image" -> {
                // The source is taken from src, then xlink:href, then href. Each `return` in this
                // branch leaves appendElement entirely, so a missing source, bitmap or context
                // adds nothing at all for the image.
                var src = element.attr("src")
                if (src.isEmpty()) {
                    src = element.attr("xlink:href")
                    if (src.isEmpty()) src = element.attr("href")
                }
                if (src.isEmpty()) return

                val provider = HtmlSpanner.getProvider()
                val bitmap = provider.getBitmap(src) ?: return
                val context = HtmlConfig.getContext() ?: return

                val imgStart = builder.length
                // A single placeholder character that the image span draws over.
                builder.append("\uFFFC")
                val d = BitmapDrawable(context.resources, bitmap)

                val spec = ImagePlacement.parse(
                    element.attr("style").ifEmpty { null },
                    element.attr("width").ifEmpty { null },
                    element.attr("height").ifEmpty { null },
                )
                val coverByMarker = ImagePlacement.isCoverImage(src, element.className())
                var blockParent: Element? = element.parent()
                while (blockParent != null && !ImagePlacement.isBlockTag(blockParent.tagName())) blockParent = blockParent.parent()
                // The image is at block start when no enclosing block element exists, or when that
                // block holds nothing visible besides this image.
                val atBlockStart = blockParent == null || !hasVisibleContent(blockParent, element, coverByMarker)

                // Climb through block wrappers that hold only this image and whitespace, looking for a cover caption.
                var captionEl: Element? = element.parent()
                while (captionEl != null && !ImagePlacement.isBlockTag(captionEl.tagName())) captionEl = captionEl.parent()
                var captionOnly = false
                // Climbs block by block while each block holds exactly one image and only
                // whitespace text. It stops with captionOnly true at the first block whose text is
                // a cover caption. It stops with captionOnly false on a second image, other text,
                // or when no outer block remains.
                while (captionEl != null) {
                    val candidate = captionEl
                    val imgsInParent = candidate.select("img, image")
                    if (imgsInParent.size == 1) {
                        val text = candidate.text()
                        if (ImagePlacement.isCoverCaption(text)) {
                            captionOnly = true
                            break
                        }
                        if (text.all { it.isWhitespace() }) {
                            var p: Element? = candidate.parent()
                            while (p != null && !ImagePlacement.isBlockTag(p.tagName())) p = p.parent()
                            captionEl = p
                            continue
                        }
                    }
                    break
                }

                // The fit choice also selects the span class: FULL_PAGE gets ZSImageSpan, and
                // every other fit gets ZSInlineImageSpan.
                val fit = ImagePlacement.fit(spec, atBlockStart, captionOnly)
                val viewport = provider.getVisibleSize()
                val visibleW = viewport.x
                val visibleH = viewport.y
                // Size is derived from the placement spec, bitmap pixels, visible viewport, line
                // height and the pixel width of 1em. A cover image is treated like one at block
                // start.
                val (w, h) = ImagePlacement.bounds(
                    fit, spec,
                    bitmap.width, bitmap.height,
                    visibleW, visibleH,
                    provider.getLineHeight(),
                    HtmlSpanner.getEmIndent(1F),
                    atBlockStart || coverByMarker,
                )
                // Bounds must be set on the drawable before it is wrapped in a span, since the
                // span draws it at w×h.
                d.setBounds(0, 0, w, h)
                val alignment = ImageSpan.ALIGN_BASELINE
                val span = if (fit == ImagePlacement.Fit.FULL_PAGE)
                    ZSImageSpan(d, alignment, src)
                else ZSInlineImageSpan(d, alignment, src)
                builder.setSpan(span, imgStart, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            else -> {
                for (child in element.childNodes()) {
                    when (child) {
                        is TextNode -> {
                            var text = child.wholeText
                            // Non-breaking spaces become plain spaces. CRLF becomes LF, and lone
                            // CRs are removed, so "a\r\nb" becomes "a\nb" and "a\rb" becomes "ab".
                            text = text.replace('\u00A0', ' ')
                            if (text.indexOf('\r') >= 0) {
                                text = text.replace("\r\n", "\n").replace("\r", "")
                            }
                            val trimmed = text.trim()
                            // Whitespace-only text nodes are dropped. Other text is appended
                            // untrimmed, keeping its leading and trailing spaces.
                            if (trimmed.toString().isNotEmpty()) builder.append(text)
                        }
                        is Element -> appendElement(
                            child, builder, rules, fontMappings, fontResolver, resolvedStyle, cssNode, orderedListCounters,
                            isTocDocument, honorTocMarkers,
                        )
                    }
                }
            }
        }

        val end = builder.length
        // Elements that produced no characters get no spans at all, so an empty `<a id="x"></a>`
        // yields no ZSContentSpan.
        if (start < end) {
            when (tag) {
                "b", "strong" -> builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                "i", "em" -> builder.setSpan(StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                "u" -> builder.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                "del", "s", "strike" -> builder.setSpan(StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                "sub" -> builder.setSpan(SubscriptSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                "sup" -> builder.setSpan(SuperscriptSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                "rt", "rp" -> builder.setSpan(RubyReadingSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                "big" -> builder.setSpan(RelativeSizeSpan(1.25f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                "small" -> builder.setSpan(RelativeSizeSpan(0.8f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                "center" -> builder.setSpan(CenterSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                "li" -> {
                    // Only an `li` whose direct parent is `ol` is numbered, by replacing the top
                    // counter with its value plus one. A nested `ol` pushes and pops its own
                    // counter, so the outer count survives. The third item gets 3.
                    val parentTag = element.parent()?.tagName()?.lowercase()
                    if (parentTag == "ol" && orderedListCounters.isNotEmpty()) {
                        val number = orderedListCounters.removeLast() + 1
                        orderedListCounters.addLast(number)
                        builder.setSpan(ListItemSpan(number), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else {
                        builder.setSpan(ListItemSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                "a" -> {
                    // The link span is set even when href is empty.
                    val href = element.attr("href")
                    builder.setSpan(ZSUrlSpan(href), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (start < end) {
                        var insideToc = false
                        // Outside a TOC document, and only when markers are honoured, each
                        // ancestor's epub:type and role are checked through TocMarkers until one
                        // marks a table of contents.
                        if (!isTocDocument && honorTocMarkers) {
                            var anc: Element? = element.parent()
                            while (anc != null) {
                                if (TocMarkers.typeMarksToc(anc.attr("epub:type"), anc.attr("role"))) {
                                    insideToc = true
                                    break
                                }
                                anc = anc.parent()
                            }
                        }
                        // Links in a TOC document or a marked TOC region get underlining plus
                        // TocEntrySpan.
                        if (isTocDocument || insideToc) {
                            builder.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            builder.setSpan(TocEntrySpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }

            if (tag in BLOCK_TAGS) {
                if (tag == "h1" || tag == "h2" || tag == "h3" || tag == "h4" || tag == "h5" || tag == "h6") {
                    val size = HEADING_SCALES[tag]!!
                    builder.setSpan(RelativeSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.setSpan(NoTextIndentSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            // An element with an id is a link's target; a note (its epub:type, role or class names one) shows in the link popup.
            val id = element.attr("id")
            if (id.isNotEmpty()) {
                // Substring test on the joined epub:type, role and class name. For example,
                // "footnote", "endnote" and "notes" all set note to true.
                val note = "${element.attr("epub:type")} ${element.attr("role")} ${element.className()}".contains("note")
                builder.setSpan(ZSContentSpan(id, note), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            resolvedStyle.colorArgb?.let {
                builder.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            val family = resolvedStyle.fontFamily
            // A family is applied when the tag preserves book fonts or fontMappings has an entry
            // for it. The mapped key is preferred over the raw name, and a null typeface from
            // getFont sets no span.
            val resolvedKey = family?.let { fontMappings[it] }
            if (family != null && (FontScope.preservesBookFont(tag) || resolvedKey != null)) {
                fontResolver.getFont(resolvedKey ?: family)?.let { typeface ->
                    builder.setSpan(FontFamilySpan(typeface, false), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            // LEFT and JUSTIFY both map to AlignNormalSpan, and a null alignment sets no span.
            when (resolvedStyle.textAlign) {
                ReaderTextAlign.LEFT, ReaderTextAlign.JUSTIFY -> builder.setSpan(AlignNormalSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ReaderTextAlign.RIGHT -> builder.setSpan(AlignOppositeSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ReaderTextAlign.CENTER -> builder.setSpan(CenterSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                null -> {}
            }

            resolvedStyle.textIndentEm?.let { indentEm ->
                if (start < end) {
                    val px = HtmlSpanner.getEmIndent(indentEm).toInt()
                    // The indent span covers only the first character of the element. The em value
                    // is converted to pixels through getEmIndent and truncated to Int.
                    builder.setSpan(TextIndentSpan(px, 0, indentEm), start, minOf(start + 1, end), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            resolvedStyle.paddingLeftEm?.let { padEm ->
                if (padEm > 0f && tag != "body" && tag != "html" && start < end) {
                    val px = HtmlSpanner.getEmWidth(padEm).toInt()
                    if (px > 0) {
                        builder.setSpan(LeadingMarginSpan.Standard(px), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }

        // Pops the counter pushed for this `ol`, restoring the enclosing list's count.
        if (tag == "ol") orderedListCounters.removeLast()

        // Trailing newline, so content after a block starts on a new line.
        if (tag in BLOCK_TAGS && tag != "br") {
            appendNewlineIfNeeded(builder)
        }
    }
}
