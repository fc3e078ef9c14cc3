// Stand-in for LibMobi (a native MOBI/AZW to EPUB converter, never published): no converter runs here, so every
// conversion fails with an error code and writes nothing.
package com.longluo.ebookreader.libs

object LibMobi {
    const val ERROR_UNSUPPORTED = -1

    @JvmStatic
    fun convertToEpub(inputPath: String, outputPath: String): Int = ERROR_UNSUPPORTED
}
