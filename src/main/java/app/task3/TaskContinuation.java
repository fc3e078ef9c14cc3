/*
 * Receives a Task and returns a value derived from it.
 */
package app.task3;

public interface TaskContinuation {
    Object then(Task task);
}
