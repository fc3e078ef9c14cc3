package app.theme

/**
 * Cloud status of a synced row (the status column): in the cloud, kept on this device only, or deleted.
 */
enum class SyncStatus(val value: Int) {
    SYNC(0),
    LOCAL_ONLY(1),
    DELETED(2)
}
