package com.galletia.zsread.database.entity

import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.utils.OffsetClock

data class BookBackupEntity(
    override var id: String = "",
    var fileSource: String = "",  //源文件
    var fileBackup: String = "",  //备份文件
    override var createTime: Long = OffsetClock.currentTimeMillis(),
    override var updateTime: Long = OffsetClock.currentTimeMillis()
) : BaseEntity {

    companion object {
        /**
         * This factory sets id from DeviceIdUtils.generateId(), while the bare constructor leaves id
         * empty. Both timestamps take their defaults.
         */
        fun create(source: String, backup: String): BookBackupEntity {
            return BookBackupEntity(
                id = DeviceIdUtils.generateId(),
                fileSource = source,
                fileBackup = backup
            )
        }
    }
}
