package app.theme

/**
 * Upload state of a synced row (the syncState column).
 */
enum class SyncState(val value: Int) {
    SYNCED(0),
    PENDING(1),
    SYNCING(2)
}
