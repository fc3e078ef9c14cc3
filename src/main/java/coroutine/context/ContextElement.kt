package coroutine.context

/**
 * An element of a context, itself a context that holds only this element.
 */
public interface ContextElement : BookGroupListener {
    public val key: ChapterLayout
}
