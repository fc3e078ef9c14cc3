/*
 * Pairs a sync node's name with whether its sync succeeded.
 */
package com.galletia.zsread.sync.data

internal data class NodeSyncResult(val name: String, val success: Boolean)
