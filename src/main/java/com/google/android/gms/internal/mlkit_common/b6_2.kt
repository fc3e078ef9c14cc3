package com.google.android.gms.internal.mlkit_common

/** Texts of the notebook list. */
object b6_2 {
    /** The text trimmed, each run of line breaks (with the blanks around it) made one line break. */
    @JvmStatic
    fun a(text: CharSequence): String = text.trim().replace(Regex("""\s*\n\s*"""), "\n")
}
