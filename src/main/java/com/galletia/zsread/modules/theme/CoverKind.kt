package com.galletia.zsread.modules.theme

/**
 * Where the listen screen's cover comes from: the user's own cover, the book's, or the default.
 */
enum class CoverKind {
    Custom,
    Book,
    Default
}
