/*
 * A final class with no fields or methods, so it carries no state or behaviour.
 */
package com.galletia.zsread.modules.book.config;

public final class EmptyReaderConfig {
}
