/*
 * Supplies one of the three inputs a ViewModelProvider is built from, read from a BaseActivity.
 * Kind 0 returns its ViewModelStore, kind 1 its default factory, and any other kind its default
 * creation extras.
 */
package app.ui2;

import com.galletia.zsread.modules.base.BaseActivity;

import functions.NoArgFunction;

public final class ActivityViewModelGetter implements NoArgFunction {
    public final int kind;
    public final BaseActivity activity;

    public ActivityViewModelGetter(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.activity.getViewModelStore();
            case 1:
                return this.activity.getDefaultViewModelProviderFactory();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
