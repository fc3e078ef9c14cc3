package com.galletia.zsread.database.transform

import androidx.room.TypeConverter
import java.time.Instant

/**
 * Stores an Instant as its ISO-8601 text, e.g. 2024-05-01T08:30:00Z; null stays null.
 */
class InstantConverter {
    @TypeConverter
    fun fromInstant(value: Instant?): String? = value?.toString()

    @TypeConverter
    fun toInstant(value: String?): Instant? = value?.let { Instant.parse(it) }
}
