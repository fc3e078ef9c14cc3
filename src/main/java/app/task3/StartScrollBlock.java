package app.task3;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Told when a task fails, with its exception.
 */
public interface StartScrollBlock extends OnFailureListener {
}
