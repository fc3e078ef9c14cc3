/*
 * Anchored regexes, each matching one whole API request path.
 */
package app.status;

import kotlin.text.Regex;

public abstract class ApiPaths {
    /**
     * Group 1 captures a book id of letters, digits and hyphens, and group 2 an optional
     * sub-resource: "/api/books/ab-1/toc" gives "ab-1" and "toc".
     */
    public static final Regex bookPath = new Regex("^/api/books/([A-Za-z0-9\\-]+)(?:/(toc|content|cover|image|progress|download))?$");

    public static final Regex bookshelfPath = new Regex("^/api/bookshelf$");

    public static final Regex mePath = new Regex("^/api/me$");

    public static final Regex readTimePath = new Regex("^/api/read-time$");

    public static final Regex simNetworkPath = new Regex("^/api/settings/sim-network$");

}
