/*
 * Defers work until invoke(), then returns BaseActivity's title-bar or window-insets result for
 * the stored activity.
 */
package com.galletia.zsread.modules.base;

import functions.NoArgFunction;

public final class ActivityInvoker implements NoArgFunction {
    // Selects which BaseActivity factory invoke() runs.
    public final int index;

    public final BaseActivity activity;

    public ActivityInvoker(final BaseActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

	@Override
	public final Object invoke() {
		// Only 0 picks the title bar; any other index, such as 1 or -1, takes the window-insets
		// branch.
		switch (index) {
			case 0:
				return BaseActivity.createTitleBar(activity);
			default:
				return BaseActivity.createWindowInsets(activity);
		}
	}

}
