/*
 * A final class with no fields, declared constructors or methods.
 */
package com.galletia.zsread.modules.browser;

public final class DownloadConstants {

}
