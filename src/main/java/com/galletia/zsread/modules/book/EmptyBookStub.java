/*
 * Declares an empty final class that holds no state or behavior.
 */
package com.galletia.zsread.modules.book;

public final class EmptyBookStub {
}
