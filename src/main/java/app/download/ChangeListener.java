/*
 * Callback for a change, given an observer and the previous value.
 */
package app.download;

public interface ChangeListener {
    void onChanged(Object observer, SmoothScroller oldValue);
}
