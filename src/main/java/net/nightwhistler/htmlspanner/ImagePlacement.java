/*
 * Works out the drawn size of images in an htmlcleaner document. parse turns CSS style and
 * width/height attributes into a Spec. fit picks a Fit from that Spec and from flags the caller
 * derives with aloneInBlock, fillsCoverPage or isCoverImage. bounds then converts the Fit, Spec
 * and bitmap size into whole-pixel width and height for a viewport, line height and em size. The
 * tree helpers walk TagNode trees, treating the tags isBlockTag lists as block boundaries.
 */
package net.nightwhistler.htmlspanner;

import org.htmlcleaner.ContentNode;
import org.htmlcleaner.TagNode;

import java.util.Locale;

public final class ImagePlacement {

    /**
     * Declared size of an image per axis; parse leaves at most one of em, px and percent non-null
     * on each axis, and null means that unit was not given.
     */
    public static final class Spec {
        public final Float widthEm;
        public final Float heightEm;
        public final Float widthPx;
        public final Float heightPx;
        public final Float widthPercent;
        public final Float heightPercent;

        public Spec(Float widthEm, Float heightEm, Float widthPx, Float heightPx,
                    Float widthPercent, Float heightPercent) {
            this.widthEm = widthEm;
            this.heightEm = heightEm;
            this.widthPx = widthPx;
            this.heightPx = heightPx;
            this.widthPercent = widthPercent;
            this.heightPercent = heightPercent;
        }

        public boolean hasSize() {
            return widthEm != null || heightEm != null
                    || widthPx != null || heightPx != null
                    || widthPercent != null || heightPercent != null;
        }
    }

    public enum Fit {
        FULL_PAGE, LINE, DECLARED
    }

    private ImagePlacement() {
    }

    /**
     * Style declarations apply in order with override on, so a later width in the style beats an
     * earlier one; the width and height attributes then fill only the axes the style left unset.
     * Example: style "width:2em" with width attribute "300" yields widthEm 2 and no widthPx.
     */
    public static Spec parse(String styleAttr, String widthAttr, String heightAttr) {
        Axis width = new Axis();
        Axis height = new Axis();
        if (styleAttr != null) {
            // Declarations without a colon are skipped, and property names are lowercased with
            // Locale.US so WIDTH and Width also match.
            for (String decl : styleAttr.split(";")) {
                int colon = decl.indexOf(':');
                if (colon < 0) continue;
                String prop = decl.substring(0, colon).trim()
                        .toLowerCase(Locale.US);
                String value = decl.substring(colon + 1).trim();
                if ("width".equals(prop)) {
                    apply(width, value, true);
                } else if ("height".equals(prop)) {
                    apply(height, value, true);
                }
            }
        }
        apply(width, widthAttr, false);
        apply(height, heightAttr, false);
        return new Spec(width.em, height.em, width.px, height.px,
                width.percent, height.percent);
    }

    public static Fit fit(Spec spec, boolean solePunctualImage) {
        return fit(spec, solePunctualImage, false);
    }

    /**
     * Climbs the block ancestors from the anchor. Each level must hold exactly one img or image
     * tag. A level whose whole text is a cover caption gives true, any other visible text gives
     * false, and an empty level continues upward. Example: a div holding a p with the image and a
     * p reading Cover; the inner p has no text, so the climb reaches the div, whose text Cover
     * matches.
     */
    public static boolean fillsCoverPage(TagNode anchor) {
        if (anchor == null) return false;

        TagNode block = nearestBlock(anchor);

        while (block != null) {
            if (countImages(block) != 1) {
                return false;
            }

            String text = textOf(block);

            if (isCoverCaption(text)) {
                return true;
            }

            if (compactLength(text) > 0) {
                return false;
            }

            block = nearestBlock(block);
        }

        return false;
    }

    public static boolean aloneInBlock(TagNode anchorNode) {
        return aloneInBlock(anchorNode, false);
    }

    /**
     * Case-insensitive; the default branch also accepts h1 through h6, and null is never a block.
     */
    public static boolean isBlockTag(String tag) {
        if (tag == null) return false;
        String lower = tag.toLowerCase(Locale.US);
        switch (lower) {
            case "div":
            case "p":
            case "figure":
            case "figcaption":
            case "li":
            case "blockquote":
            case "section":
            case "article":
            case "header":
            case "footer":
            case "main":
            case "aside":
            case "td":
            case "th":
            case "ul":
            case "ol":
            case "dd":
            case "dt":
            case "table":
            case "center":
            case "pre":
            case "body":
            case "nav":
                return true;
            default:
                return lower.length() == 2
                        && lower.charAt(0) == 'h'
                        && lower.charAt(1) >= '1'
                        && lower.charAt(1) <= '6';
        }
    }

    /**
     * Units take precedence em, then px, then percent; percent is taken of the viewport width on
     * both axes, so heightPercent 50 with an 800 px viewport gives 400.
     */
    private static Float axisPx(Spec spec, boolean width, float viewportWidth, float emPx) {
        if (spec == null) return null;
        Float em = width ? spec.widthEm : spec.heightEm;
        if (em != null) return em * emPx;
        Float px = width ? spec.widthPx : spec.heightPx;
        if (px != null) return px;
        Float percent = width ? spec.widthPercent : spec.heightPercent;
        if (percent != null) return percent / 100f * viewportWidth;
        return null;
    }

    /**
     * Rounds to the nearest pixel and clamps to 1, so zero, negative or NaN sizes become 1.
     */
    private static int atLeastOne(float value) {
        return Math.max(Math.round(value), 1);
    }

    /**
     * Precedence: a cover page is always full page, then any declared size wins, then a sole image
     * fills the page, and otherwise the image is sized to the line.
     */
    public static Fit fit(Spec spec, boolean solePunctualImage, boolean coverPage) {
        if (coverPage) {
            return Fit.FULL_PAGE;
        }
        if (spec != null && spec.hasSize()) {
            return Fit.DECLARED;
        }
        if (solePunctualImage) {
            return Fit.FULL_PAGE;
        }
        return Fit.LINE;
    }

    /**
     * A null anchor, or one with no block ancestor, counts as alone. Otherwise the nearest block
     * ancestor is checked for content besides the anchor, and allowDescendantBlocks lets that
     * check descend into nested blocks too.
     */
    public static boolean aloneInBlock(TagNode anchorNode, boolean allowDescendantBlocks) {
        if (anchorNode == null) return true;
        TagNode block;
        block = anchorNode.getParent();
        while (block != null && !isBlockTag(block.getName())) {
            block = block.getParent();
        }
        if (block == null) return true;

        return !containsOtherContent(block, anchorNode, allowDescendantBlocks);
    }

    public static int[] bounds(Fit fit, Spec spec, int bitmapWidth, int bitmapHeight,
                               float viewportWidth, float viewportHeight,
                               float lineHeight, float emPx) {
        return bounds(fit, spec, bitmapWidth, bitmapHeight, viewportWidth, viewportHeight,
                lineHeight, emPx, false);
    }

    public static int[] bounds(
            Fit fit, Spec spec, int bitmapWidth, int bitmapHeight,
            float viewportWidth, float viewportHeight, float lineHeight, float emPx,
            boolean enlargeToWindow) {
        // Bitmap sizes are clamped to 1 so the aspect-ratio divisions below never divide by zero.
        int iw = Math.max(bitmapWidth, 1);
        int ih = Math.max(bitmapHeight, 1);
        float width;
        float height;
        if (fit == Fit.FULL_PAGE) {
            // Scales uniformly to fit the viewport and enlarges small bitmaps too: a 400x300
            // bitmap in 1080x1920 takes min(2.7, 6.4) = 2.7, giving 1080x810.
            float scale = Math.min(
                    viewportWidth / iw, viewportHeight / ih);
            width = iw * scale;
            height = ih * scale;
            if (viewportWidth > 0 && width > viewportWidth) {
                height *= viewportWidth / width;
                width = viewportWidth;
            }
        } else if (fit == Fit.LINE) {
            // Matches the line height while keeping the aspect ratio: a 100x50 bitmap at line
            // height 40 becomes 80x40, and with a 60 px viewport it narrows to 60x30.
            width = lineHeight / ih * iw;
            if (viewportWidth > 0 && width > viewportWidth) {
                height = viewportWidth / width * lineHeight;
                width = viewportWidth;
            } else {
                height = lineHeight;
            }
            height = Math.min(height, lineHeight);
        } else {
            Float width0 = axisPx(spec, true, viewportWidth, emPx);
            Float height0 = axisPx(spec, false, viewportWidth, emPx);
            // With no usable size on either axis the image collapses to 1x1. With one axis given,
            // the other follows the bitmap aspect ratio, so width 2em at 16 px per em on a 200x100
            // bitmap gives 32x16.
            if (width0 == null && height0 == null) {
                width = height = 1f;
            } else if (width0 == null) {
                height = height0;
                width = height * iw / ih;
            } else if (height0 == null) {
                width = width0;
                height = width * ih / iw;
            } else {
                width = width0;
                height = height0;
            }
            // Only an oversized result with a positive size and viewport is shrunk, and uniformly:
            // 1600x400 in an 800x1000 viewport scales by 0.5 to 800x200.
            if (viewportWidth > 0 && viewportHeight > 0
                    && width > 0 && height > 0
                    && (width > viewportWidth || height > viewportHeight)) {
                float scale = Math.min(
                        viewportWidth / width, viewportHeight / height);
                width *= scale;
                height *= scale;
            }
        }

        // With enlargeToWindow, a non-full-page image smaller than a quarter of the viewport on
        // both axes grows uniformly until one axis reaches a quarter: 50x20 in 800x1200 scales by
        // min(4, 15) = 4 to 200x80.
        if (enlargeToWindow && fit != Fit.FULL_PAGE
                && viewportWidth > 0 && viewportHeight > 0
                && width > 0 && height > 0
                && width < viewportWidth / 4f
                && height < viewportHeight / 4f) {
            float scale = Math.min(viewportWidth / 4f / width,
                    viewportHeight / 4f / height);
            width *= scale;
            height *= scale;
        }
        return new int[]{atLeastOne(width), atLeastOne(height)};
    }

    private static String textOf(TagNode node) {
        StringBuilder sb = new StringBuilder();
        appendText(node, sb);
        return sb.toString();
    }

    /**
     * Counts img and image tags among all descendants, case-insensitively; the node itself is not
     * counted.
     */
    private static int countImages(TagNode node) {
        int count = 0;

        for (Object child : node.getAllChildren()) {
            if (!(child instanceof TagNode)) {
                continue;
            }

            TagNode childFailure = (TagNode) child;
            String tagName = childFailure.getName();

            if (tagName != null
                    && ("img".equalsIgnoreCase(tagName)
                    || "image".equalsIgnoreCase(tagName))) {
                count++;
            }

            count += countImages(childFailure);
        }

        return count;
    }

    /**
     * Looks only for img tags among the descendants, not image tags, and stops at the first match.
     */
    private static boolean containsImage(TagNode node) {
        for (Object childObj : node.getAllChildren()) {

            if (!(childObj instanceof TagNode)) {
                continue;
            }

            TagNode child = (TagNode) childObj;

            if ("img".equalsIgnoreCase(child.getName())
                    || containsImage(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports content other than the anchor: text that is not blank after trim, any other img, or
     * such content inside inline children. Block children are searched only for images unless
     * allowDescendantBlocks is set, in which case their text counts as well.
     */
    private static boolean containsOtherContent(TagNode node,
                                                TagNode anchorNode,
                                                boolean allowDescendantBlocks) {

        for (Object child : node.getAllChildren()) {
            if (child == anchorNode) {
                continue;
            }

            if (child instanceof ContentNode) {
                String text = ((ContentNode) child).getContent();
                if (text != null && text.trim().length() > 0) {
                    return true;
                }
            } else if (child instanceof TagNode) {
                TagNode childNode = (TagNode) child;

                if ("img".equalsIgnoreCase(childNode.getName())) {
                    return true;
                }

                if (allowDescendantBlocks || !isBlockTag(childNode.getName())) {
                    if (containsOtherContent(childNode, anchorNode, allowDescendantBlocks)) {
                        return true;
                    }
                } else if (containsImage(childNode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Concatenates every text node depth-first with no separators, so text in adjacent blocks runs
     * together.
     */
    private static void appendText(TagNode node, StringBuilder sb) {
        for (Object child : node.getAllChildren()) {
            if (child instanceof ContentNode) {
                String text = ((ContentNode) child).getContent();
                if (text != null) {
                    sb.append(text);
                }
            } else if (child instanceof TagNode) {
                appendText((TagNode) child, sb);
            }
        }
    }

    private static int compactLength(String text) {
        if (text == null) return 0;

        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);

            // The no-break space is tested separately because Character.isWhitespace returns false
            // for it.
            if (!Character.isWhitespace(ch) && ch != '\u00A0') {
                count++;
            }
        }

        return count;
    }

    /**
     * Starts at the parent, so the node itself is never returned. Calling it on its own result
     * climbs one block level at a time, and it returns null above the top block.
     */
    private static TagNode nearestBlock(TagNode node) {
        TagNode block = node == null ? null : node.getParent();

        while (block != null && !isBlockTag(block.getName())) {
            block = block.getParent();
        }

        return block;
    }

    /**
     * Matches cover as a case-insensitive substring of alt or src, so a src such as
     * images/Cover.jpg qualifies.
     */
    public static boolean isCoverImage(String alt, String src) {
        return containsCover(alt) || containsCover(src);
    }

    /**
     * Drops whitespace and no-break spaces and lowercases before an exact match, so " Co ver "
     * matches, while longer text such as cover art does not.
     */
    public static boolean isCoverCaption(String text) {
        if (text == null) return false;

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);

            if (Character.isWhitespace(ch) || ch == '\u00A0') {
                continue;
            }

            sb.append(Character.toLowerCase(ch));
        }

        String caption = sb.toString();

        return "封面".equals(caption)
                || "cover".equals(caption)
                || "封面页".equals(caption);
    }

    private static boolean containsCover(String value) {
        return value != null
                && value.toLowerCase(Locale.US).contains("cover");
    }

    private static void apply(Axis axis, String raw, boolean override) {
        // An axis already set is left alone unless override is on, which is how the attributes
        // yield to style values.
        if (raw == null || (axis.set && !override)) return;
        String value = raw.trim().toLowerCase(Locale.US);
        if (value.isEmpty()) return;
        try {
            // Each unit clears the other two, and a bare number counts as px: "12PX" and "12" both
            // give px 12. A value that fails to parse, such as auto, leaves the axis and its set
            // flag unchanged.
            if (value.endsWith("em")) {
                axis.em = Float.parseFloat(
                        value.substring(0, value.length() - 2).trim());
                axis.px = null;
                axis.percent = null;
            } else if (value.endsWith("px")) {
                axis.px = Float.parseFloat(
                        value.substring(0, value.length() - 2).trim());
                axis.em = null;
                axis.percent = null;
            } else if (value.endsWith("%")) {
                axis.percent = Float.parseFloat(
                        value.substring(0, value.length() - 1).trim());
                axis.em = null;
                axis.px = null;
            } else {
                axis.px = Float.parseFloat(value);
                axis.em = null;
                axis.percent = null;
            }
            axis.set = true;
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * Per-axis scratch state used only while parse runs; set records that some value parsed.
     */
    public static final class Axis {
        Float em;
        Float px;
        Float percent;
        boolean set;

        private Axis() {
        }
    }
}
