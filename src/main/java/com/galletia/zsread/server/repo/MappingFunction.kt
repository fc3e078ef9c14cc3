/*
 * A function object that switches on kind: kind 0 merges the ResourceModel items with a
 * PreUploadResultModel through ResourceApi.mergePreUploadResult, and any other kind returns
 * whether the given BookEntity's id is among items.
 */
package com.galletia.zsread.server.repo

import com.galletia.zsread.data.resource.PreUploadResultModel
import com.galletia.zsread.data.resource.ResourceModel
import com.galletia.zsread.database.entity.BookEntity

/**
 * kind 为 0 时合并预上传结果，否则判断书籍 id 是否在 items 中
 */
class MappingFunction(val kind: Int, val items: ArrayList<Any?>) : (Any?) -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        when (kind) {
          0 -> {
            return ResourceApi.mergePreUploadResult(items as List<ResourceModel>, p1 as PreUploadResultModel)
          }
          else -> {
              // Any p1 that is not a BookEntity makes this cast throw.
              p1 as BookEntity
            val id = p1.id
            return items.contains(id)
          }
        }
    }
}
