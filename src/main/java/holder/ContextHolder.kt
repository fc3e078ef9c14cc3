package holder

import android.content.Context

/** A component's context, handed out by kind when a provider asks for it. */
class ContextHolder(val context: Context, val kind: Int) {
    val value: Context get() = context
}
