// Stand-in for ML Kit translation (closed Google SDK, not served): the language codes the app offers.
package com.google.mlkit.nl.translate

object TranslateLanguage {
    const val CHINESE = "zh"
    const val ENGLISH = "en"
    const val SPANISH = "es"
    const val FRENCH = "fr"
    const val GERMAN = "de"
    const val JAPANESE = "ja"
    const val RUSSIAN = "ru"

    @JvmStatic
    fun getAllLanguages(): List<String> = listOf(CHINESE, ENGLISH, SPANISH, FRENCH, GERMAN, JAPANESE, RUSSIAN)
}
