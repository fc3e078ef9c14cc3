/*
 * Holds a record that links a saved file's name, path and parent folder to a task id, together
 * with the id and timestamps that BaseEntity requires, and makes it Parcelable. writeToParcel and
 * createFromParcel use the same seven-field order. equals and hashCode compare and combine those
 * same seven properties.
 */
package com.galletia.zsread.database.entity

import android.os.Parcel
import android.os.Parcelable
import com.galletia.zsread.utils.OffsetClock

/**
 * When the times are not supplied, createTime and updateTime each call
 * OffsetClock.currentTimeMillis() separately, so the two values can differ slightly.
 */
data class SaveLocalRecordEntity(
    override var id: String = "",
    var fileName: String = "",
    var filePath: String = "",
    var fileParent: String = "",
    var taskId: String = "",
    override var createTime: Long = OffsetClock.currentTimeMillis(),
    override var updateTime: Long = OffsetClock.currentTimeMillis()

) : BaseEntity, Parcelable {
    override fun describeContents() = 0

    /**
     * Equality needs all seven properties to match, including both timestamps. Two records for the
     * same file and task that were created at different moments are therefore unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SaveLocalRecordEntity) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (fileName != other.fileName) {
            return false
        }
        if (filePath != other.filePath) {
            return false
        }
        if (fileParent != other.fileParent) {
            return false
        }
        if (taskId != other.taskId) {
            return false
        }
        if (createTime != other.createTime) {
            return false
        }
        return updateTime == other.updateTime
    }

    override fun hashCode(): Int {
        // Each property is folded in as 31 * result + its hash, in the same order as equals, so
        // equal records always produce equal hash codes.
        var result = id.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + filePath.hashCode()
        result = 31 * result + fileParent.hashCode()
        result = 31 * result + taskId.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + updateTime.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // This write order must match the reads in createFromParcel exactly, or values land in
            // the wrong properties.
            writeString(id)
            writeString(fileName)
            writeString(filePath)
            writeString(fileParent)
            writeString(taskId)
            writeLong(createTime)
            writeLong(updateTime)
        }
    }

    companion object CREATOR : Parcelable.Creator<SaveLocalRecordEntity> {
        override fun createFromParcel(parcel: Parcel): SaveLocalRecordEntity {
            return parcel.run {
                // Every argument is passed, so the parceled times are restored and the
                // OffsetClock.currentTimeMillis() defaults never run. The !! calls rely on writeToParcel storing
                // only non-null strings.
                SaveLocalRecordEntity(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readLong(),
                    readLong()
                )
            }
        }

        override fun newArray(size: Int): Array<SaveLocalRecordEntity?> {
            // Gives Parcel a null-filled array of the requested size.
            return arrayOfNulls(size)
        }
    }

}
