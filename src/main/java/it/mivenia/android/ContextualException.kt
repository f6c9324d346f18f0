package it.mivenia.android

/**
 * An (unchecked) exception with additional context.
 */
open class ContextualException(
    override val message: String?,
    val details: List<Any?>?,
    override val cause: Throwable?
) : RuntimeException(message, cause)
