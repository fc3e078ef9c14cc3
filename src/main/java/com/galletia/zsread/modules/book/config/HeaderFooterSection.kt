package com.galletia.zsread.modules.book.config

/**
 * The rows of the header/footer settings sheet, in their order there: a heading, the show/hide
 * row and the left, middle and right slots of the header, then the same for the footer.
 * ReadHeaderFooterDialog.tipIndexOf maps the slots to the tip positions by this order.
 */
enum class HeaderFooterSection {
    HeaderSection, HeaderMode, HeaderLeft, HeaderMiddle, HeaderRight,
    FooterSection, FooterMode, FooterLeft, FooterMiddle, FooterRight
}
