package com.galletia.zsread.modules.tts

/**
 * How the reader follows the spoken sentence: stay, turn one page, or jump to the word.
 */
enum class JumpDirection {
    NONE, NEXT_PAGE, PREV_PAGE, JUMP_WORD
}
