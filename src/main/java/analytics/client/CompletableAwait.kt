package analytics.client

import it.mivenia.android.domain.DomainResult
import rx.Completable

/**
 * Suspends until this completable ends, and returns a [it.mivenia.android.domain.SuccessResult]
 * of null when it completes, or its error as an [it.mivenia.android.domain.ErrorResult], as
 * [await] does for an observable. Cancelling the caller unsubscribes.
 */
suspend fun Completable.awaitRxCompletionT(): DomainResult = toObservable<Any?>().await()
