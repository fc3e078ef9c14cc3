/*
 * Declares an empty final class, with no fields or methods.
 */
package com.galletia.zsread.modules.imports;

public final class ImportsHelper {}
