package it.mivenia.android.domain

import rx.Observable

/**
 * A use case with no work: its observable completes at once without emitting, so it stands in
 * where a feature is turned off.
 */
class NoOpUseCase : BaseUseCase() {

    override fun createObservable(): Observable<Any?> = Observable.empty()
}
