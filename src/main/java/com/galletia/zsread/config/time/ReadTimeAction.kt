package com.galletia.zsread.config.time

/**
 * What a web reading-time report does to the running timer: start one, keep it, or switch it to
 * another book.
 */
enum class ReadTimeAction {
    Start,
    Keep,
    Switch,
}
