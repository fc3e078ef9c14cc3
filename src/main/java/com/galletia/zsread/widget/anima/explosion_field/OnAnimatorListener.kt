package com.galletia.zsread.widget.anima.explosion_field

/**
 * A marker interface that declares no members.
 */
interface OnAnimatorListener
