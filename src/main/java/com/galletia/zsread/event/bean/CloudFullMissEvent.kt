/*
 * Fieldless plain class, so any two separate instances compare unequal.
 */
package com.galletia.zsread.event.bean

class CloudFullMissEvent
