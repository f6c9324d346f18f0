package it.mivenia.android.domain

import app.rater.SearchSubscriber
import rx.Observable

/**
 * A use case of the main screen over one of its services; [kind] tells which one [service] is and
 * what the use case gives: 0 the activity flow, whose use case tells whether to ask for an app
 * review, 1 the saved searches, whose use case loads the user's last search.
 */
class DomainService(private val service: Any, private val kind: Int) : BaseUseCase() {

    override fun createObservable(): Observable<*> = Observable.unsafeCreate(SearchSubscriber(service, kind))
}
