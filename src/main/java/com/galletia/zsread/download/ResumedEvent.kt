/*
 * Resume event with progress; getPriority returns type, getTag returns bizId.
 */
package com.galletia.zsread.download

data class ResumedEvent(
    val id: Int,
    val type: Int,
    val bizId: String,
    val progress: Int
): DownloadTask2(){
    override fun getTag(): String = bizId
    override fun getPriority(): Int = type
}
