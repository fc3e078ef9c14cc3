package app.status;

import app.kotlin.ChapterRegex;

public abstract class ApiPaths {
    /**
     * Group 1 is the book id (letters, digits, hyphen). Group 2 is the optional sub-resource and
     * is null for the bare book path.
     */
    public static final ChapterRegex bookPath = new ChapterRegex("^/api/books/([A-Za-z0-9\\-]+)(?:/(toc|content|cover|image|progress|download))?$");

    /**
     * Anchored exact paths: a trailing slash or an extra segment does not match.
     */
    public static final ChapterRegex bookshelfPath = new ChapterRegex("^/api/bookshelf$");

    public static final ChapterRegex mePath = new ChapterRegex("^/api/me$");

    public static final ChapterRegex readTimePath = new ChapterRegex("^/api/read-time$");

    public static final ChapterRegex simNetworkPath = new ChapterRegex("^/api/settings/sim-network$");

}
