package app.model

/** One picked item (a path or a text) passed on as a result. */
data class ItemWrapper(val content: String)
