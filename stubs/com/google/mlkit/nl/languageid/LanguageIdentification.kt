// Stand-in for ML Kit language identification (closed Google SDK, not served): hands out the client.
package com.google.mlkit.nl.languageid

object LanguageIdentification {
    @JvmStatic
    fun getClient(options: LanguageIdentificationOptions): LanguageIdentifier = LanguageIdentifier(options)
}
