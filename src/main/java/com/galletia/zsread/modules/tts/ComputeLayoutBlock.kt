package com.galletia.zsread.modules.tts

/**
 * Whether opening a book may go ahead, or must first ask to stop the book being listened to.
 */
enum class ComputeLayoutBlock {
    PROCEED, CONFIRM_STOP_LISTEN
}
