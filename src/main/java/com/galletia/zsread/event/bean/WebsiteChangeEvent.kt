/*
 * Field-less marker class with identity equality; its type alone distinguishes it.
 */
package com.galletia.zsread.event.bean

class WebsiteChangeEvent
