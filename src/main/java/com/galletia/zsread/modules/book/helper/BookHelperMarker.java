/*
 * Declares an empty marker interface with no members.
 */
package com.galletia.zsread.modules.book.helper;

public interface BookHelperMarker {
}
