package common

import app.ui2.ChineseConverter

/** The text in the script (simplified or traditional) that the app currently shows. */
fun String.convertToCurrentEnv(): String = ChineseConverter.convertToCurrentEnv(this)
