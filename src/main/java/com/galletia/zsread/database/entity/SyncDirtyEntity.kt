/*
 * Room entity for the sync_dirty table, which holds a version counter and an update time for each
 * sync name.
 */
package com.galletia.zsread.database.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index allows only one row per syncName.
 */
@Entity(
    tableName = "sync_dirty",
    indices = [
        Index(value = ["syncName"], unique = true),
    ],
)
data class SyncDirtyEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val syncName: String,
    val version: Long = 1,
    val updateTime: Long
)
