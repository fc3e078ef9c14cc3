package com.galletia.zsread.modules.home;

/**
 * Declares an empty final class with no fields or methods.
 */
public final class HomeUtils {
}
