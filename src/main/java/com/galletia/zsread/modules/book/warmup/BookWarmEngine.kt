/*
 * Runs a resumable warm-up over a chapter queue. start loads the queue from loader once, then
 * drain warms each chapter in order through WarmupManager.warmChapter. The readers and paused
 * fields are read without the lock and act as a brake between chapters. queue and nextIndex form a
 * cursor that survives a pause, so resume continues from the first unfinished chapter. start and
 * resume hold mutex for their whole body, including every warm call, so a second call waits until
 * the current run returns.
 */
package com.galletia.zsread.modules.book.warmup

import android.util.Log
import com.google.android.gms.internal.mlkit_common.n0_2
import debuglog.DebugLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 预热引擎状态机：
 *
 * - Idle ──start()──▶ Running：队列非空且无读者、未暂停
 * - Idle ──start()──▶ Paused：队列非空但有读者或已请求暂停
 * - Idle ──start()──▶ Done：队列为空或加载失败
 * - Running ──循环结束──▶ Done（全部章节 warm 完毕）或 Paused（仍有未完成章节）
 * - Paused ──resume()──▶ Running（仍有未完成章节）或 Done（已无未完成章节）
 *
 * Resume 只续跑 Pause 时未完成的队列，游标 [nextIndex] 跨 Pause/Resume 保留。
 *
 * `start()` / `resume()` 整个方法体（包括逐章 warm）由 [mutex] 包裹，同一实例内互斥。
 */
class BookWarmEngine(
    private val loader: suspend () -> List<WarmChapterWork>
) {
    @Volatile var state: EngineState = EngineState.Idle
    /**
     * Any value above zero stops start and resume from running, and stops drain before the next
     * chapter.
     */
    @Volatile var readers: Int = 0
    /**
     * Blocks start from entering Running, but resume clears this flag instead of checking it, so
     * only readers can make resume return early.
     */
    @Volatile var paused: Boolean = false
    private var queue: List<WarmChapterWork> = emptyList()
    private var nextIndex: Int = 0
    private val mutex = Mutex()

    /** 仅在 Idle 时生效：加载队列，并在无读者、未暂停时开始逐章预热。 */
    suspend fun start() {
        mutex.withLock {
            // Only a start while Idle does anything, so later calls cannot reload or restart the
            // queue.
            if (state != EngineState.Idle) return
            queue = try {
                loader()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                n0_2.warn("BookWarmEngine loadQueue failed", TAG)
                n0_2.error(TAG, e)
                state = EngineState.Done
                return
            }
            nextIndex = 0
            if (queue.isEmpty()) {
                state = EngineState.Done
                if (DebugLogger.isEnabled()) {
                    DebugLogger.printToLogcat(Log.WARN, DEBUG_TAG, "engine start empty queue -> Done")
                    DebugLogger.logToFile(DEBUG_TAG, "error", "engine start empty queue -> Done")
                }
                return
            }
            if (DebugLogger.isEnabled()) {
                DebugLogger.printToLogcat(Log.WARN, DEBUG_TAG, "engine start queue=${queue.size} readers=$readers pause=$paused")
                DebugLogger.logToFile(DEBUG_TAG, "error", "engine start queue=${queue.size} readers=$readers pause=$paused")
            }
            // Example: with readers at 1 the loaded queue is kept, state becomes Paused, and the
            // work waits for resume with nextIndex at 0.
            if (readers <= 0 && !paused) {
                state = EngineState.Running
                // 置为 Running 后再确认一次没有读者或暂停请求
                if (readers <= 0 && !paused) {
                    paused = false
                    drain()
                } else {
                    state = EngineState.Paused
                    if (DebugLogger.isEnabled()) {
                        DebugLogger.printToLogcat(Log.WARN, DEBUG_TAG, "engine start raced to Paused")
                        DebugLogger.logToFile(DEBUG_TAG, "error", "engine start raced to Paused")
                    }
                }
            } else {
                state = EngineState.Paused
                if (DebugLogger.isEnabled()) {
                    DebugLogger.printToLogcat(Log.WARN, DEBUG_TAG, "engine start deferred Paused")
                    DebugLogger.logToFile(DEBUG_TAG, "error", "engine start deferred Paused")
                }
            }
        }
    }

    /** 在 Paused 且无读者时从游标处续跑；队列已跑完则置为 Done。 */
    suspend fun resume() {
        mutex.withLock {
            if (DebugLogger.isEnabled()) {
                DebugLogger.printToLogcat(Log.WARN, DEBUG_TAG, "engine resume state=$state readers=$readers next=$nextIndex/${queue.size}")
                DebugLogger.logToFile(DEBUG_TAG, "error", "engine resume state=$state readers=$readers next=$nextIndex/${queue.size}")
            }
            // A resume is ignored while a reader is active or when the engine is Idle, Running or
            // Done.
            if (state != EngineState.Paused || readers > 0) return
            // Example: nextIndex 6 with a 6-item queue goes straight to Done without calling
            // drain.
            if (nextIndex >= queue.size) {
                paused = false
                state = EngineState.Done
                if (DebugLogger.isEnabled()) {
                    DebugLogger.printToLogcat(Log.WARN, DEBUG_TAG, "engine resume already Done")
                    DebugLogger.logToFile(DEBUG_TAG, "error", "engine resume already Done")
                }
                return
            }
            paused = false
            state = EngineState.Running
            if (readers <= 0 && !paused) {
                drain()
            } else {
                state = EngineState.Paused
                if (DebugLogger.isEnabled()) {
                    DebugLogger.printToLogcat(Log.WARN, DEBUG_TAG, "engine resume raced to Paused")
                    DebugLogger.logToFile(DEBUG_TAG, "error", "engine resume raced to Paused")
                }
            }
        }
    }

    /**
     * 逐章顺序执行队列。每章前检查 `state != Running` 或有读者时短路，保证 Pause 能在下一章
     * IO 之前生效；单章异常（取消除外）会被吞掉并推进游标，一章失败不会阻塞后续章节。
     */
    suspend fun drain() {
        // drain takes no lock itself, and start and resume call it while holding mutex. Each pass
        // re-reads state and readers, so a new reader takes effect before the next chapter starts.
        while (state == EngineState.Running && readers == 0 && nextIndex < queue.size) {
            val work = queue[nextIndex]
            if (DebugLogger.isEnabled()) {
                DebugLogger.printToLogcat(Log.WARN, DEBUG_TAG, "engine warm ${nextIndex + 1}/${queue.size} book=${work.book.id} ch=${work.chapter.chapterNo} id=${work.chapter.id}")
                DebugLogger.logToFile(DEBUG_TAG, "error", "engine warm ${nextIndex + 1}/${queue.size} book=${work.book.id} ch=${work.chapter.chapterNo} id=${work.chapter.id}")
            }
            try {
                WarmupManager.warmChapter(work)
                // The cursor moves only after a chapter completes, so a cancelled chapter is
                // warmed again on the next resume.
                nextIndex++
            } catch (e: CancellationException) {
                // The exception still propagates, and withLock releases mutex as it leaves.
                if (state == EngineState.Running) state = EngineState.Paused
                throw e
            } catch (e: Exception) {
                n0_2.warn(
                    "BookWarmEngine chapter failed book=${work.book.id} chapter=${work.chapter.chapterNo}",
                    TAG
                )
                n0_2.error(TAG, e)
                // 单章失败不阻塞队列，推进游标继续。
                nextIndex++
            }
        }
        if (state == EngineState.Running) {
            // Example: in a 6-chapter queue where readers becomes 1 after two chapters, nextIndex
            // is 2, so state becomes Paused and resume restarts at the third chapter.
            state = if (nextIndex >= queue.size) EngineState.Done else EngineState.Paused
            if (DebugLogger.isEnabled()) {
                DebugLogger.printToLogcat(Log.WARN, DEBUG_TAG, "engine loop end state=$state next=$nextIndex/${queue.size}")
                DebugLogger.logToFile(DEBUG_TAG, "error", "engine loop end state=$state next=$nextIndex/${queue.size}")
            }
        }
    }

    companion object {
        private const val TAG = "BookWarmEngine"
        private const val DEBUG_TAG = "ZSInstantOpen"
    }
}
