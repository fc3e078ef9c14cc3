/*
 * Final and empty, so an instance carries nothing but its type.
 */
package net.nightwhistler.htmlspanner.spans;

public final class RubyReadingSpan {
}
