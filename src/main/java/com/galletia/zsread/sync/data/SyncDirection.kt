package com.galletia.zsread.sync.data

/** Which half of a node's sync to run: fetch the backend's changes, or send the local ones. */
enum class SyncDirection {
    PULL,
    UPLOAD
}
