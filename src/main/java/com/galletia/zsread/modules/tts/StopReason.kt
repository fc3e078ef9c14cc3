package com.galletia.zsread.modules.tts

/**
 * Why a listening session ends. TIMER also tells the listen page to close.
 */
enum class StopReason {
    USER, TIMER, BOOK_END, ERROR
}
