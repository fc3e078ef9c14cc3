/*
 * Holds an ActivityBookImportsBinding and acts as a one-argument callback that casts its argument
 * to View and calls a static FileSelectActivity handler with the binding. Kind 0 calls
 * onBindingClick, kind 1 calls onBindingSelectClick, and any other kind calls
 * onBindingActionClick.
 */
package com.galletia.zsread.modules.imports;

import android.view.View;

import com.galletia.zsread.databinding.ActivityBookImportsBinding;

/**
 * Forwards a view click to one of FileSelectActivity's binding handlers, chosen by kind.
 */
public final class FileSelectBindingAction implements u6.b_2 {
    public final int kind;
    public final ActivityBookImportsBinding binding;

    public FileSelectBindingAction(ActivityBookImportsBinding p1, int kind) {
        this.kind = kind;
        binding = p1;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                return FileSelectActivity.onBindingClick(binding, (View) p0);
            case 1:
                return FileSelectActivity.onBindingSelectClick(binding, (View) p0);
            // Every kind other than 0 and 1, negatives included, lands here.
            default:
                return FileSelectActivity.onBindingActionClick(binding, (View) p0);
        }
    }
}
