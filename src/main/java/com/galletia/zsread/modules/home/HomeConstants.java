/*
 * Declares an empty final class with no fields or methods.
 */
package com.galletia.zsread.modules.home;

public final class HomeConstants {
}
