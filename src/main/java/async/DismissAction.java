package async;

/**
 * A unit of work with an input: doInBackground runs on a worker thread and onPostExecute then
 * gets its result on the main thread (app.task3.Runner runs it).
 */
public abstract class DismissAction {
    public final Object input;

    public DismissAction(Object input) {
        this.input = input;
    }

    public abstract Object doInBackground(Object input);

    public abstract void onPostExecute(Object result);
}
