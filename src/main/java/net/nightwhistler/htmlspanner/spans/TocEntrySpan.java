/*
 * Has no fields or methods, so an instance carries nothing but its type.
 */
package net.nightwhistler.htmlspanner.spans;

public class TocEntrySpan {
}
