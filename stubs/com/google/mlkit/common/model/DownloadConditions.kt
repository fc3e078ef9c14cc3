// Stand-in for ML Kit (closed Google SDK, not served): the conditions of a model download.
package com.google.mlkit.common.model

class DownloadConditions private constructor() {
    class Builder {
        fun build(): DownloadConditions = DownloadConditions()
    }
}
