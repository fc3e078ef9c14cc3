/*
 * Callback contract with one method, accept, that takes an Event.
 */
package app.callback;

import events.Event;

public interface Listener {
    void accept(Event event);
}
