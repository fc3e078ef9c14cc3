/*
 * Empty final class with no members, so it has no behaviour.
 */
package com.galletia.zsread.modules.cloud;

public final class CloudSyncMarker {
}
