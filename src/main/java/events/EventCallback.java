package events;

/**
 * Hears numbered events, and their end.
 */
public interface EventCallback {
    void onEvent(int event, Object data);

    void onEnd();
}
