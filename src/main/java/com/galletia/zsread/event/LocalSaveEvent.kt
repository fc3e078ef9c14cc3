/*
 * Carries one Int size, declared var so holders can reassign it later.
 */
package com.galletia.zsread.event

data class LocalSaveEvent(var size: Int)
