/*
 * Runs blocks that need no result one at a time, in the order they were submitted, on a single
 * daemon thread.
 */
package task

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 后台执行不需要结果的小任务（如调试日志）。
 */
object TaskExecutor {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "TaskExecutor").apply { isDaemon = true } }

    fun execute(block: () -> Unit) {
        executor.execute(block)
    }
}
