package it.mivenia.android.domain

/**
 * The outcome of an operation that can fail: a [Success] with the [Success.data] it produced, or
 * an [Error] with the exception that stopped it.
 */
sealed interface Outcome<out T> {

    class Success<out T>(val data: T) : Outcome<T> {

        /** The same as [data], as the callers of [it.mivenia.android.domain.Success] name it. */
        val value: T get() = data
    }

    class Error(val exception: Throwable) : Outcome<Nothing> {

        /** The same as [exception], as the callers of [it.mivenia.android.domain.Failure] name it. */
        val error: Throwable get() = exception
    }
}
