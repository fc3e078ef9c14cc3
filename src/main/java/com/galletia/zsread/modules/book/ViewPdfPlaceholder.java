package com.galletia.zsread.modules.book;

/**
 * Empty final class with no fields, methods or declared constructor.
 */
public final class ViewPdfPlaceholder {
}
