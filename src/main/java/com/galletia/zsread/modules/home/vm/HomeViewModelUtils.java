/*
 * Declares an empty final class with no fields or methods, so it holds no state or behaviour.
 */
package com.galletia.zsread.modules.home.vm;

public final class HomeViewModelUtils {}
