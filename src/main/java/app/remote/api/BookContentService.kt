package app.remote.api

/**
 * Retrofit service of remote book content (BookContentApi); the app makes no such call yet.
 */
interface BookContentService
