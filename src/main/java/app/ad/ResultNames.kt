package app.ad

import com.google.android.gms.tasks.TaskCompletionSource
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult

/*
 * The names under which DelegatingHandler reads the results of its repositories and completes
 * its tasks.
 */

/** The data of a success. */
internal val SuccessResult.value: Any?
    get() = data

/** The exception of an error. */
internal val ErrorResult.error: Throwable
    get() = exception

/** Completes the task with [result] (Play services' setResult, minified name). */
internal fun <T> TaskCompletionSource<T>.b(result: T) = setResult(result)
