// Stand-in for ML Kit translation (closed Google SDK, not served): a translator client; with no model none is made here.
package com.google.mlkit.nl.translate

import java.io.Closeable

class Translator(val sourceLanguage: String, val targetLanguage: String) : Closeable {
    override fun close() {}
}
