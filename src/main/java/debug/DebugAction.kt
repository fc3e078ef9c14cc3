package debug

import com.galletia.zsread.config.ZSConfig

/** Runs [action] on the receiver in a debug build only (ZSConfig.isDebug). */
inline fun <T> T.debugAction(action: T.() -> Unit) {
    if (ZSConfig.isDebug()) action()
}
