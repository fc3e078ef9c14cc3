package data.convert

import com.galletia.zsread.database.entity.BaseSyncEntity

/**
 * Converts the rows of one synced table to the backend's payload and back.
 */
interface EntityConverter {
    fun toVo(entity: BaseSyncEntity<*>): Any

    fun toEntity(vo: Any): Any
}
