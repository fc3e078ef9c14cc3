/*
 * Mutable holder for a cloud-full flag, nullable blocked-tag and resource lists, and a tag lookup.
 */
package com.galletia.zsread.data.resource

data class PreUploadResultModel(
    /**
     * 云容量是否满
     */
    var full: Boolean = false,

    /**
     * 不能上传的tag列表
     */
    var tagFullList: List<String>? = null,

    /**
     * 资源列表
     */
    var resourceList: List<ResourceModel>? = null
) {

    /**
     * tag是否在已满列表中
     */
    infix fun isFull(tag: String): Boolean {
        // A null tagFullList gives -1, so isFull returns false.
        return (tagFullList?.indexOf(tag) ?: -1) >= 0
    }
}
