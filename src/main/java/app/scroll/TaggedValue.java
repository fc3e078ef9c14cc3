/*
 * Immutable holder pairing a value with an integer position.
 */
package app.scroll;

public final class TaggedValue {
    public final int position;
    public final Object value;

    public TaggedValue(Object value, int position) {
        this.position = position;
        this.value = value;
    }
}
