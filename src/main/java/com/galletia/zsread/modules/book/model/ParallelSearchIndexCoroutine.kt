package com.galletia.zsread.modules.book.model

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 按索引并行执行命中测试，并在命中达到指定数量时提前返回。
 *
 * 每个索引的 [isHit] 在独立的协程中并行执行；按索引顺序逐个收集结果，
 * 当 [collect] 返回的命中数量达到 [limit] 时，取消仍在运行的协程并返回。
 *
 * @param startIndex 起始索引（包含）
 * @param end 结束索引（不包含）
 * @param collect 记录命中的索引，返回当前的命中数量
 * @param limit 达到此命中数量时提前终止搜索
 * @param newIndex 每次成功提交结果后会更新已成功提交的最后一个索引
 * @param onProgress 在 [isHit] 返回后，每处理完一个索引时调用（无论是否命中）
 * @param isHit 判断索引是否命中
 * @return 达成 [limit] 命中时返回 `true`，循环正常完成时返回 `false`
 */
internal suspend fun parallelSearchIndexCoroutine(
    startIndex: Int,
    end: Int,
    collect: suspend (Int) -> Int,
    limit: Int,
    newIndex: Ref.IntRef,
    onProgress: suspend (Int) -> Unit,
    isHit: suspend (Int) -> Boolean,
): Boolean = coroutineScope {
    // One coroutine per index starts all isHit calls at once, but results are read in index order,
    // so a slow early index holds back later ones. An empty range returns false.
    val deferredList = (startIndex until end).map { index ->
        async { isHit(index) }
    }
    try {
        deferredList.forEachIndexed { offset, deferred ->
            val index = startIndex + offset
            if (deferred.await()) {
                if (collect(index) >= limit) {
                    // The hit that reaches limit still updates newIndex and onProgress before
                    // returning true.
                    newIndex.element = index
                    onProgress(index)
                    return@coroutineScope true
                }
            }
            newIndex.element = index
            onProgress(index)
        }
        false
    } finally {
        // After an early true, coroutineScope would wait for every remaining isHit; cancelling
        // them lets it return at once.
        deferredList.forEach { if (it.isActive) it.cancel() }
    }
}
