/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.galletia.zsread.modules.external;

public abstract class ExternalBase {
}
