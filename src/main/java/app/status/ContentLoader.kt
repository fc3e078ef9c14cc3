package app.status

/**
 * What serves the web page's reading API (book lists, chapters, covers, progress).
 */
interface ContentLoader
