/*
 * Answers whether an HTML tag name belongs to a fixed, unmodifiable set of inline and phrasing
 * tags such as span, em, code and ruby. The check ignores case, so "SPAN" and "span" match alike,
 * and it returns false for null.
 */
package net.nightwhistler.htmlspanner.css;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class FontScope {

    private static final Set<String> PRESERVE_BOOK_FONT_TAGS =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
                    "span", "a", "em", "strong", "b", "i", "u", "s", "strike", "del",
                    "ins", "mark", "small", "big", "sub", "sup", "cite", "code",
                    "tt", "dfn", "font", "abbr", "q", "samp", "kbd", "var",
                    "pre", "ruby", "rt", "rp"
            )));

    private FontScope() {}

    public static boolean preservesBookFont(String tag) {
        return tag != null && PRESERVE_BOOK_FONT_TAGS.contains(tag.toLowerCase());
    }
}
