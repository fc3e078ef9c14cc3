package com.galletia.zsread.modules.home;

/**
 * Declares no members; it adds no behaviour here.
 */
public final class HomeHelper {
}
