/*
 * Data class carrying two Booleans: the cloud sync and SIM network settings.
 */
package com.galletia.zsread.event.bean

data class CloudSettingChangedEvent(val isCloudSync: Boolean, val isSimNetwork: Boolean)
