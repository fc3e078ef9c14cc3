/*
 * Adapts a DownloadWorker into a one-argument function chosen by actionId. With 0, a String goes
 * to onRequestCompleted; with any other id, the argument is a View whose selected state flips,
 * starting the worker when selected and pausing it otherwise.
 */
package com.galletia.zsread.data.download

import android.view.View

class DownloadWorkerAction(private val worker: DownloadWorker, private val actionId: Int) : (Any?) -> Any {
    override fun invoke(t: Any?): Any {
        return when(actionId) {
            0 -> worker.onRequestCompleted(t as String)
            else -> {
                val view = t as View
                view.apply {
                    isSelected = !this.isSelected
                    if (this.isSelected) {
                        worker.start()
                    } else {
                        worker.pause()
                    }
                }
                Unit
            }
        }
    }
}
