/*
 * Empty final class with no members, so it has no behaviour.
 */
package com.galletia.zsread.modules.browser.helper;

public final class BlobHelperMarker {
}
