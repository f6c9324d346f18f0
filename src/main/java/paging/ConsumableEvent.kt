package paging

/** A value that is to be acted on once: whoever handles [content] sets [hasBeenHandled]. */
class ConsumableEvent<T>(val content: T) {
    var hasBeenHandled: Boolean = false
}
