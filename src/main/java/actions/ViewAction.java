package actions;

import android.view.View;

/**
 * An action performed on a view; true when it was performed.
 */
public interface ViewAction {
    boolean apply(View view);
}
