/*
 * Empty final class with no members, so it has no behaviour.
 */
package com.galletia.zsread.modules.calendar;

public final class CalendarEmptyMarker {
}
