/*
 * Abstract ConstraintLayout base that implements t_2, passes nulls to its super constructor and
 * has a zero DEFAULT_FLAGS.
 */
package app.ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.t_2;

public abstract class BaseConstraintLayout extends ConstraintLayout implements t_2 {

    protected BaseConstraintLayout() {
        super(null, null);
    }

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

}
