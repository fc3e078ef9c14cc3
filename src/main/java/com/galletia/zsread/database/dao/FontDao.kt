/*
 * Declares font lookups and deletions on top of BaseDao, with removeAll built from getAll and
 * remove.
 */
package com.galletia.zsread.database.dao

import androidx.annotation.Keep
import com.galletia.zsread.database.entity.FontEntity

@Keep
interface FontDao : BaseDao<FontEntity> {
  fun findByPath(path: String): FontEntity?

  fun getAll(): List<FontEntity>

  fun remove(vararg fonts: FontEntity)

  /**
   * 清除字库[FontDao]表中的所有数据
   */
  fun removeAll() {
    // remove is called only when there is at least one font.
    getAll().also { if (it.isNotEmpty()) remove(*it.toTypedArray()) }
  }
}
