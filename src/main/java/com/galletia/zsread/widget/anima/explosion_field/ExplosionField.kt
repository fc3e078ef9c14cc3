/*
 * Declares an empty singleton object that has no members.
 */
package com.galletia.zsread.widget.anima.explosion_field

object ExplosionField {

}
