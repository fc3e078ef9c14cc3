package support

import android.text.TextWatcher
import android.widget.EditText

/** An emoji-aware field and the watcher added to it. */
class EditTextHelper {
    var editText: EditText? = null
    var textWatcher: TextWatcher? = null
}
