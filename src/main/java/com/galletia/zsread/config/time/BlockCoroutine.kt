/*
 * Runs the given block at once on the calling coroutine, adding no suspension or context switch.
 */
package com.galletia.zsread.config.time

suspend fun blockCoroutine(block: () -> Unit) {
    block.invoke()
}
