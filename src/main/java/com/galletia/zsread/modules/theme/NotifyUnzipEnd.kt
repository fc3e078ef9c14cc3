/*
 * Gives the callback the unzip directory, or an empty string when nothing was extracted.
 */
package com.galletia.zsread.modules.theme

import java.io.File

internal fun notifyUnzipEnd(unzipFiles: List<File>, runUnzipEnd: (String) -> Unit, unzipDir: String) {
    if (unzipFiles.isEmpty()) {
        runUnzipEnd.invoke("")
    } else {
        runUnzipEnd.invoke(unzipDir)
    }
}
