package result

import it.mivenia.android.domain.Outcome

/** The data of a success; a failure rethrows its own exception. */
fun <T> Outcome<T>.getOrThrow(): T = when (this) {
    is Outcome.Success -> data
    is Outcome.Error -> throw exception
}
