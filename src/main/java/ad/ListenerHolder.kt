package ad

import ad.data.model.AdResponse
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import rx.Observable
import rx.functions.Func1

/**
 * Stream steps of [repository], by [kind]: 0 takes the result of reading an ad of the services;
 * a read ad is stored on the device with the status that the read gives it (viewed, 2), keeping
 * the lists and the note that the device holds for it, and goes on with the result of the store;
 * a failed read ends the stream with its error.
 */
class ListenerHolder(private val repository: AdRepository, private val kind: Int) :
    Func1<Any?, Observable<Any?>> {

    override fun call(value: Any?): Observable<Any?> {
        check(kind == 0) { "Unknown ads repository step $kind" }
        return when (value) {
            is ErrorResult -> Observable.error(value.exception)
            else -> Observable.fromCallable {
                val response = (value as SuccessResult).data as AdResponse
                Pair(response, repository.dataSource.apiService.saveAd(response.ad, response.adStatus, false))
            }
        }
    }
}
