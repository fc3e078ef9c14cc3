// Stand-in for ML Kit language identification (closed Google SDK, not served): the client's options.
package com.google.mlkit.nl.languageid

class LanguageIdentificationOptions private constructor(val confidenceThreshold: Float) {
    class Builder {
        private var threshold = 0.5f
        fun setConfidenceThreshold(threshold: Float): Builder = apply { this.threshold = threshold }
        fun build(): LanguageIdentificationOptions = LanguageIdentificationOptions(threshold)
    }
}
