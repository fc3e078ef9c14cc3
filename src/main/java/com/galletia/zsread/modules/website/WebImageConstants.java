/*
 * An empty final class that declares no fields or methods.
 */
package com.galletia.zsread.modules.website;

public final class WebImageConstants {
}
