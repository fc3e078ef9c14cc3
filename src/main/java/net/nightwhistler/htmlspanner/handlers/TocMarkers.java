/*
 * Detects whether a parsed XHTML page is a table of contents and, if so, whether the whole page is
 * one or only a container inside it. scan walks every element once, and any non-anchor element
 * whose epub:type has the token "toc" or whose role is "doc-toc" ends the walk with SCOPED.
 * Otherwise a toc synonym in the body's id or class, or an h1 to h6 heading whose normalized text
 * is a known contents title, gives WHOLE. The public helpers apply the same tests to single
 * attribute values and titles.
 */
package net.nightwhistler.htmlspanner.handlers;

import org.htmlcleaner.TagNode;


import java.util.List;

public final class TocMarkers {

    private TocMarkers() {
    }

    /**
     * The body qualifies when its id, or any whitespace-separated class token, is one of the toc
     * synonyms, compared without regard to case.
     */
    private static boolean bodyMarksToc(TagNode body) {
        return idMarksToc(body.getAttributeByName("id"))
                || classMarksToc(body.getAttributeByName("class"));
    }

    public static boolean classMarksToc(String classAttr) {
        if (classAttr == null) return false;
        for (String token : classAttr.trim().split("\\s+")) {
            if (isTocToken(token)) return true;
        }
        return false;
    }

    /**
     * Unlike isTocToken, only the exact token "toc" counts here, so an epub:type of "frontmatter
     * TOC" matches but "contents" does not.
     */
    private static boolean hasTocToken(String value) {
        if (value == null) return false;
        for (String token : value.trim().toLowerCase().split("\\s+")) {
            if ("toc".equals(token)) return true;
        }
        return false;
    }

    public static boolean idMarksToc(String id) {
        return isTocToken(id);
    }

    private static boolean isAnchor(TagNode node) {
        String tag = node.getName();
        return tag != null && "a".equalsIgnoreCase(tag);
    }

    private static boolean isHeading(String tag) {
        // The length check comes first so that charAt(1) cannot run past the end of a one-letter
        // tag such as "b".
        if (tag.length() != 2) return false;
        char h = tag.charAt(0);
        char n = tag.charAt(1);
        return (h == 'h' || h == 'H') && n >= '1' && n <= '6';
    }

    public static boolean isTocContainer(TagNode node) {
        if (node == null) return false;
        return typeMarksToc(node.getAttributeByName("epub:type"), node.getAttributeByName("role"));
    }

    private static boolean isTocToken(String value) {
        if (value == null) return false;
        String v = value.trim().toLowerCase();
        return "toc".equals(v)
                || "contents".equals(v)
                || "table-of-contents".equals(v)
                || "tableofcontents".equals(v)
                || "calibre_generated_inline_toc".equals(v);
    }

    /**
     * Drops whitespace, no-break, ideographic and em spaces, hyphens, underscores, colons, middle
     * dots and full stops, then lowercases the rest; "Table of Contents" becomes "tableofcontents"
     * and "TOC:" becomes "toc".
     */
    public static String normalizeTitle(String title) {
        if (title == null) return "";
        StringBuilder sb = new StringBuilder(title.length());
        for (int i = 0; i < title.length(); i++) {
            char c = title.charAt(i);
            if (Character.isWhitespace(c) || c == '\u00A0' || c == '\u3000'
                    || c == '\u2003' || c == '-' || c == '_' || c == ':'
                    || c == '：' || c == '·' || c == '・' || c == '.') {
                continue;
            }
            sb.append(Character.toLowerCase(c));
        }
        return sb.toString();
    }

    public static Page scan(TagNode root) {
        if (root == null) return Page.NONE;

        TagNode body = null;
        boolean whole = false;

        List<? extends TagNode> orderedNodes = root.getAllElementsList(true);
        TagNode[] nodes = orderedNodes.toArray(new TagNode[orderedNodes.size()]);

        if (nodes == null) {
            if (scopesPage(root)) {
                return Page.SCOPED;
            }
            return Page.NONE;
        }

        // 一旦命中目录容器立即返回
        for (TagNode node : nodes) {
            if (scopesPage(node)) {
                return Page.SCOPED;
            }

            String tag = node.getName();
            if (tag == null) continue;

            // Only the first body element is recorded, and it skips the heading test; it has
            // already been checked as a container above.
            if (body == null && "body".equalsIgnoreCase(tag)) {
                body = node;
                continue;
            }

            // A heading title needs to match only once; String.valueOf turns null text into
            // "null", which matches no title.
            if (!whole && isHeading(tag) && titleIsToc(String.valueOf(node.getText()))) {
                whole = true;
            }
        }

        // Body markers are read only after the walk, so a container found anywhere in the page,
        // even after the body, wins over them.
        if (body != null && bodyMarksToc(body)) return Page.WHOLE;
        if (whole) return Page.WHOLE;
        return Page.NONE;
    }

    private static boolean scopesPage(TagNode node) {
        return isTocContainer(node) && !isAnchor(node);
    }

    public static boolean titleIsToc(String title) {
        String s = normalizeTitle(title);
        return "目录".equals(s)
                || "目次".equals(s)
                || "目録".equals(s)
                || "contents".equals(s)
                || "tableofcontents".equals(s)
                || "toc".equals(s);
    }

    /**
     * The role must equal "doc-toc" as a whole after trimming, with case ignored, while epub:type
     * may list other tokens beside toc.
     */
    public static boolean typeMarksToc(String epubType, String role) {
        if (hasTocToken(epubType)) return true;
        return role != null && "doc-toc".equalsIgnoreCase(role.trim());
    }

    public enum Page {
        NONE, SCOPED, WHOLE
    }
}
