/*
 * Describes one translation mode; only "zh" and "en" count as mustOpen.
 */
package com.galletia.zsread.data.translate

data class TranslateModel(
    val mode: String,
    val desc: String,
    val hint: String
) {
    val mustOpen: Boolean get() = mode == "zh" || mode == "en"
    /**
     * For mode "en" this yields "key_en".
     */
    val spKey: String get() = "key_" + mode
    var install = false
    var enable = false
}
