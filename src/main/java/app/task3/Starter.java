/*
 * start completes the TaskOwner's task with a null result through trySetResult.
 */
package app.task3;

public final class Starter {
    public final TaskOwner holder = new TaskOwner();

    public final void start() {
        holder.task.trySetResult(null);
    }
}
