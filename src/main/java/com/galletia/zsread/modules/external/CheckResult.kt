/*
 * Book check outcome: failures set reason, success sets chapterCount.
 */
package com.galletia.zsread.modules.external

data class CheckResult(
    val ok: Boolean,
    val reason: CheckReason? = null,
    val detail: String,
    val chapterCount: Int = 0,
)
