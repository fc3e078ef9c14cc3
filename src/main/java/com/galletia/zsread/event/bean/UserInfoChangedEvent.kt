/*
 * Field-less class; instances carry no data, so only the type itself matters.
 */
package com.galletia.zsread.event.bean

class UserInfoChangedEvent
