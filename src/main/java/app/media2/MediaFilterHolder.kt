package app.media2

/** The one set of image picker options: the picker's callers fill it before it starts, its grid reads it. */
object MediaFilterHolder {
    @JvmField
    val instance: MediaFilter = MediaFilter()

    val config: MediaFilter get() = instance
}
