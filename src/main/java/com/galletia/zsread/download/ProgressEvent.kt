/*
 * Throttled progress event with eta and speed; type serves as priority, bizId as tag.
 */
package com.galletia.zsread.download

data class ProgressEvent(
    val id: Int,
    val type: Int,
    val bizId: String,
    val progress: Int,
    val etaInMilliSeconds: Long,
    val speed: Long
) : DownloadTask2() {
    override fun getTag(): String = bizId
    override fun getPriority(): Int = type
}
