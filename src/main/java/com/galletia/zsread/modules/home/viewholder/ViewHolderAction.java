/*
 * Wraps a BookActionPresenter as a no-argument callback whose behaviour is fixed by kind. Kind 0
 * builds a BookGroupDialogHelper on the presenter's lifecycle scope, and every other kind finishes
 * the presenter's activity and returns g6.C_2.a.
 */
package com.galletia.zsread.modules.home.viewholder;

import com.galletia.zsread.modules.base.BaseActivity;
import com.galletia.zsread.utils.BookGroupDialogHelper;

/**
 * No-argument action of BookActionPresenter, chosen by kind.
 */
public final class ViewHolderAction implements u6.a_2 {
    public final int kind;
    public final BookActionPresenter presenter;

    public ViewHolderAction(BookActionPresenter p0, int kind) {
        this.kind = kind;
        presenter = p0;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A new helper is created on every call, so a caller that needs one shared
                // instance must keep the result itself.
                BookGroupDialogHelper bookGroupDialogHelper = new BookGroupDialogHelper(presenter.getLifecycleScope());
                return bookGroupDialogHelper;
            case 1:
                {
                    BaseActivity activity = this.presenter.getActivity();
                    // Only kind 1 checks for a missing activity; kinds 2 and above call finish()
                    // directly, which throws NullPointerException when getActivity() returns null.
                    if (activity != null) {
                        activity.finish();
                    }
                    return g6.C_2.a;
                }
            case 2:
                this.presenter.getActivity().finish();
                return g6.C_2.a;
            default:
                this.presenter.getActivity().finish();
                return g6.C_2.a;
        }
    }
}
