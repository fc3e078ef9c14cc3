package app.theme

import app.res.DrawableIds

/**
 * Kind of a highlight (the type column of zs_book_highlight) with the icon the note lists show.
 */
enum class HighlightType(val value: Int, val icon: Int) {
    Underline(0, DrawableIds.ic_note_underline),
    Idea(1, DrawableIds.ic_note_idea),
    Label(2, DrawableIds.ic_note_label)
}
