package com.galletia.zsread.modules.book.config

/** The reader whose tap grid is set: the text (EPUB/TXT) reader or the PDF reader. */
enum class ReadFormat {
    EPUB, PDF
}
