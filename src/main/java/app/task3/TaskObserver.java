/*
 * Receives a Task in onComplete; ListenerRelay and TaskForwarder implement it.
 */
package app.task3;

public interface TaskObserver {
    void onComplete(Task task);
}
