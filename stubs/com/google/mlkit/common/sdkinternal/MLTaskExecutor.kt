// Stand-in for ML Kit (closed Google SDK, not served): the executor ML Kit work runs on.
package com.google.mlkit.common.sdkinternal

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object MLTaskExecutor {
    private val worker: Executor = Executors.newSingleThreadExecutor { r -> Thread(r, "mlkit-worker").apply { isDaemon = true } }

    @JvmStatic
    fun workerThreadExecutor(): Executor = worker
}
