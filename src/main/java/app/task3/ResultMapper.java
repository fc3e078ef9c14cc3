/*
 * Maps a result to a new Task, which a kind 4 ListenerRelay then chains.
 */
package app.task3;

public interface ResultMapper {
    Task then(Object obj);
}
