package coroutine.context

import callback.BooleanCallback

/**
 * Key that can be derived from a base key. [isSubKey] also accepts the topmost base key,
 * and [tryCast] converts an element through [safeCast].
 */
public abstract class AbstractCoroutineContextKey(
    baseKey: ChapterLayout,
    private val safeCast: BooleanCallback
) : ChapterLayout {

    /**
     * True for this key or for the root of its base-key chain; intermediate base keys never match.
     */
    internal fun isSubKey(key: ChapterLayout): Boolean = key === this || topmostKey === key

    internal fun tryCast(element: ContextElement): ContextElement? = safeCast.invoke(element) as ContextElement?

    private val topmostKey: ChapterLayout = if (baseKey is AbstractCoroutineContextKey) baseKey.topmostKey else baseKey
}
