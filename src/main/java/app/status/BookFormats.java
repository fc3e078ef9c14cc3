/*
 * Fixed set of lower-case file extensions treated as supported book formats.
 */
package app.status;

import java.util.Set;

import app.collections.ArrayUtils;

public abstract class BookFormats {
    public static final Set supportedFormats = ArrayUtils.setOf(new String[]{"epub", "pdf", "txt", "mobi", "azw", "azw2", "azw3", "azw4"});

}
