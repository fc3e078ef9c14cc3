package com.google.android.gms.internal.mlkit_common

import file.model.FileImportsMode

/** Import format filter choices. */
object f7 {
    /** The choice that keeps one extension (".epub"), titled by the extension without its dot, upper case. */
    @JvmStatic
    fun a(extension: String): FileImportsMode = FileImportsMode(extension.removePrefix(".").uppercase(), extension)
}
