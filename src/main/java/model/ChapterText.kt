package model

/** A chapter's plain text (its body without markup). */
class ChapterText {
    var text: CharSequence = ""
}
