package emoji

import android.text.Editable
import androidx.emoji2.text.SpannableBuilder

/**
 * The editable factory of emoji-aware fields: when the platform's span watcher class was found,
 * new editables keep emoji spans in step with the text around them.
 */
class EditableFactory : Editable.Factory() {

    override fun newEditable(source: CharSequence): Editable {
        val watcher = watcherClass ?: return super.newEditable(source)
        return SpannableBuilder.create(watcher, source)
    }

    companion object {
        /** Guards the one shared instance. */
        @JvmField
        val lock = Any()

        @Volatile
        @JvmField
        var instance: Editable.Factory? = null

        /** android.text.DynamicLayout$ChangeWatcher, or null when it can't be loaded. */
        @JvmField
        var watcherClass: Class<*>? = null
    }
}
