package tasks;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Told when a task succeeds, with its result.
 */
public interface SuccessListener extends OnSuccessListener<Object> {
}
