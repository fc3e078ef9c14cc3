/*
 * Two independent flags, upload and download, each false unless passed; no value equality.
 */
package com.galletia.zsread.event.bean

class SimNetworkAlertEvent(val isUpload: Boolean = false, val isDownload: Boolean = false)
