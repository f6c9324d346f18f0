package it.mivenia.android.domain

/**
 * The outcome of an operation that can fail: a [Success] with the [Success.data] it produced, or
 * an [Error] with the exception that stopped it.
 */
sealed interface Outcome<out T> {

    class Success<out T>(val data: T) : Outcome<T>

    class Error(val exception: Throwable) : Outcome<Nothing>
}
