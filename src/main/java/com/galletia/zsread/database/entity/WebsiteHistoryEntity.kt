/*
 * Room entity for the website_history table, which stores visited websites as IWebsite records
 * keyed by localId. The optional remote id and groupId are indexed for lookup.
 */
package com.galletia.zsread.database.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galletia.zsread.data.website.IWebsite
import java.time.Instant

/**
 * SQLite treats nulls in a unique index as distinct, so many rows may have a null id, but each
 * non-null id must be unique.
 */
@Keep
@Entity(
    tableName = "website_history",
    indices = [
        Index(
            value = ["id"],
            unique = true
        ),
        Index(
            value = ["localId"],
            unique = true
        ),
        Index(
            value = ["groupId"],
            unique = false
        )
    ],
)
data class WebsiteHistoryEntity(
    @PrimaryKey
    override val localId: String,
    override val id: String? = null,
    override var groupId: String? = null,
    override var name: String,
    override var url: String,
    override val description: String? = null,
    override val icon: String? = null,
    override val sort: Int? = null,
    var lastVisitTime: Instant = Instant.now(),
    override val status: Int? = null,
    val createTime: Instant = Instant.now(),
    val updateTime: Instant = Instant.now(),
) : IWebsite
