/*
 * Watches an EditWebsiteDialog text field. On each change it shows or hides a clear icon, passes
 * the current text to a callback, and then asks the dialog to update whether saving is enabled.
 */
package com.galletia.zsread.modules.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

public final class ClearIconTextWatcher implements TextWatcher {
    public final ImageView clearIcon;
    public final u6.b_2 onTextChange;
    public final EditWebsiteDialog dialog;

    public ClearIconTextWatcher(ImageView clearIcon, u6.b_2 onTextChange, EditWebsiteDialog dialog) {
        this.clearIcon = clearIcon;
        this.onTextChange = onTextChange;
        this.dialog = dialog;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String charSequence2;
        // A null sequence, or one whose toString returns null, becomes "", so onTextChange never
        // receives null.
        String str = (charSequence == null || (charSequence2 = charSequence.toString()) == null) ? "" : charSequence2;
        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the hidden icon keeps its layout space;
        // the icon shows only when the text is non-empty.
        this.clearIcon.setVisibility(str.length() == 0 ? 4 : 0);
        this.onTextChange.invoke(str);
        // updateSaveEnabled runs last, after the icon and the callback have handled the new text.
        this.dialog.updateSaveEnabled();
    }
}
