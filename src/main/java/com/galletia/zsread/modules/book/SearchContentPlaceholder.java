/*
 * Empty final class with no fields, methods or declared constructor.
 */
package com.galletia.zsread.modules.book;

public final class SearchContentPlaceholder {
}
