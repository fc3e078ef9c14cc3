/*
 * Final class with no fields or methods beyond the implicit constructor.
 */
package com.galletia.zsread.modules.book.wrap;

public final class EmptyMarker {
}
