/*
 * Holds a cloud-full flag and a resource list, which default to false and empty.
 */
package com.galletia.zsread.data.resource

data class PreUploadResourcesResult(
    val cloudFull: Boolean = false,
    val resources: List<ResourceModel> = emptyList()
)
