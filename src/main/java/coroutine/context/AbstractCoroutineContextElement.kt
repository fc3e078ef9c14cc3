/*
 * Base class for context elements that take their key in the constructor.
 */
package coroutine.context

public abstract class AbstractCoroutineContextElement(
    override val key: ChapterLayout
) : ContextElement
