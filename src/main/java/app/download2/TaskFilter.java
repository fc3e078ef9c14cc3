/*
 * Callback for an array of tasks; DeleteTaskTask passes one task and ignores the result.
 */
package app.download2;

public interface TaskFilter {

    /**
     * 接受任务
     */
    boolean accept3(Object[] tasks);
}
