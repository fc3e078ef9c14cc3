// Stand-in for ML Kit language identification (closed Google SDK, not served): the client; no model is loaded.
package com.google.mlkit.nl.languageid

import java.io.Closeable

class LanguageIdentifier internal constructor(val options: LanguageIdentificationOptions) : Closeable {
    override fun close() {}
}
