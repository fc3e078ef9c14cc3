package app.callback;

/**
 * Hears that data has loaded.
 */
public interface DataCallback {
    void onDataLoaded(Object data);
}
