package com.galletia.zsread.modules.tts

/**
 * The listen button starts a session, or opens the listen page of the running one.
 */
enum class ListenLaunchMode {
    START_SESSION, OPEN_MANAGER
}
