package it.mivenia.android.domain

/**
 * An error result of some domain action/operation.
 * Error result contains the exception that caused it.
 */
class ErrorResult(val exception: Throwable) : DomainResult {
    /**
     * Equality depends only on the wrapped exception. Throwable does not override equals, so this
     * is identity unless the exception class overrides it.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ErrorResult) return false

        if (exception != o.exception) return false

        return true
    }

    override fun hashCode(): Int {
        return exception.hashCode()
    }

    override fun toString(): String {
        return "Error[exception=$exception]"
    }
}
