/*
 * Completion event; getPriority returns type and getTag returns bizId.
 */
package com.galletia.zsread.download

data class CompletedEvent(
    val id: Int,
    val type: Int,
    val bizId: String,
    val path: String
) :DownloadTask2(){
    override fun getTag(): String = bizId
    override fun getPriority(): Int = type
}
