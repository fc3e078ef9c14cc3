/*
 * Defines a resource record that Android components can pass to each other by flattening it into a
 * Parcel. writeToParcel writes the fifteen constructor properties in declaration order.
 * CREATOR.createFromParcel reads them back in that same order, so the two methods must be changed
 * together. The hand-written equals and hashCode cover the same fifteen properties, so an object
 * rebuilt from a parcel is equal to the one written.
 */
package com.galletia.zsread.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ResourceEntity(var remoteId: Long? = null,
                          var link: String = "",
                          var domainUrl: String = "",
                          var name: String = "",
                          var cover: String = "",
                          var extension: String = "",
                          var hash: String = "",
                          var size: Long = 0,
                          var status: Int = 0,
                          val userId: String,
                          val deviceId: String,
                          var syncState: Int,
                          val id: String,
                          val createTime: Long,
                          val updateTime: Long) : Parcelable {
    override fun describeContents() = 0

    /**
     * Instances are equal only when all fifteen properties match. The checks stop at the first
     * difference, and a null remoteId matches only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ResourceEntity) {
            return false
        }
        if (remoteId != other.remoteId) {
            return false
        }
        if (link != other.link) {
            return false
        }
        if (domainUrl != other.domainUrl) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (cover != other.cover) {
            return false
        }
        if (extension != other.extension) {
            return false
        }
        if (hash != other.hash) {
            return false
        }
        if (size != other.size) {
            return false
        }
        if (status != other.status) {
            return false
        }
        if (userId != other.userId) {
            return false
        }
        if (deviceId != other.deviceId) {
            return false
        }
        if (syncState != other.syncState) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (createTime != other.createTime) {
            return false
        }
        return updateTime == other.updateTime
    }

    override fun hashCode(): Int {
        // A null remoteId seeds the result with 0. Each later property is folded in as 31 * result
        // + its hash, and Int overflow wraps silently. For example, remoteId 2 with an empty link
        // gives 2, then 31 * 2 + 0 = 62. The Int fields status and syncState are added as their
        // raw values.
        var result = remoteId?.hashCode() ?: 0
        result = 31 * result + link.hashCode()
        result = 31 * result + domainUrl.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + cover.hashCode()
        result = 31 * result + extension.hashCode()
        result = 31 * result + hash.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + status
        result = 31 * result + userId.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + syncState
        result = 31 * result + id.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + updateTime.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // A leading 0 marks a missing remoteId, 1 is followed by its value
            if (remoteId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(remoteId!!)
            }
            // Every String property is non-null, so no null string is written here; the !! reads
            // in createFromParcel depend on that.
            writeString(link)
            writeString(domainUrl)
            writeString(name)
            writeString(cover)
            writeString(extension)
            writeString(hash)
            writeLong(size)
            writeInt(status)
            writeString(userId)
            writeString(deviceId)
            writeInt(syncState)
            writeString(id)
            writeLong(createTime)
            writeLong(updateTime)
        }
    }

    companion object CREATOR : Parcelable.Creator<ResourceEntity> {
        override fun createFromParcel(parcel: Parcel): ResourceEntity {
            return parcel.run {
                // Arguments are evaluated left to right, so each read consumes the parcel in the
                // order writeToParcel wrote it. The first readInt decides whether a readLong
                // follows for remoteId. If the field order differs, every later value shifts.
                ResourceEntity(
                    if (readInt() == 0) null else readLong(),readString()!!, readString()!!, readString()!!, readString()!!, readString()!!, readString()!!, readLong(), readInt(),readString()!!,readString()!!,readInt(),readString()!!,readLong(),readLong()
                )
            }
        }

        override fun newArray(size: Int): Array<ResourceEntity?> {
            // Gives Parcel a null-filled array of the requested size to fill.
            return arrayOfNulls(size)
        }
    }
}
