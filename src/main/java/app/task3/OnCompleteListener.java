/*
 * Listener given a Task in onComplete; a kind 1 ListenerRelay wraps one as its target.
 */
package app.task3;

public interface OnCompleteListener {
    void onComplete(Task task);
}
