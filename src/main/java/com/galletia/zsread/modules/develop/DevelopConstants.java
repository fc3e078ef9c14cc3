/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.galletia.zsread.modules.develop;

public final class DevelopConstants {
}
