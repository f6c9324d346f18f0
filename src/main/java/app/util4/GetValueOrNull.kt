package app.util4

import it.mivenia.android.domain.SuccessResult

/** The data of [result] when it is a success, or null otherwise. */
@Suppress("UNCHECKED_CAST")
fun <T> getValueOrNull(result: Any?): T? = (result as? SuccessResult)?.data as T?
