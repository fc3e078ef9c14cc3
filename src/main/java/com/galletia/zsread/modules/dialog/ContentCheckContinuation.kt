/*
 * Content check that accepts every input without looking at it.
 */
package com.galletia.zsread.modules.dialog

// 内容不做检查，始终通过
suspend fun contentCheckContinuation(content: String): Boolean {
    return true
}
