package app.task3;

import com.google.android.gms.tasks.OnCanceledListener;

/**
 * Told when a task is cancelled.
 */
public interface ActivityCallback extends OnCanceledListener {
}
