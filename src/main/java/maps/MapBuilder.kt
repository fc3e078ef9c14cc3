package maps

/** Collects key/value entries before they are frozen into a read-only map. */
class MapBuilder {
    val entries = HashMap<Any?, Any?>()
}
