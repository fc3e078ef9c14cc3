package tasks;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Told when a task fails, with its exception.
 */
public interface FailureListener extends OnFailureListener {
}
