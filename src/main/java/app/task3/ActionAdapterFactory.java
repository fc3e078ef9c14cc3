package app.task3;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Told when a task succeeds, with its result.
 */
public interface ActionAdapterFactory extends OnSuccessListener<Object> {
}
