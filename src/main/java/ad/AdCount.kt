package ad

import ad.data.model.AdResultsCountResponse
import app.common.util.NetworkUtils
import app.tracking.TrackingDelegate
import rx.Observable
import rx.schedulers.Schedulers

/**
 * How many listings the services find for the filters of [filterMap] (the count of the filters and
 * of the saved searches): the properties service's count, asked with the default parameters and
 * the filters written as the search of the stored ads writes them. The request runs on the io
 * scheduler, as the repository's other service calls do.
 */
fun AdRepository.countFor(filterMap: Map<String, Any?>): Observable<AdResultsCountResponse> =
    (remoteDataSource.sessionFactory as TrackingDelegate).openSession().use { session ->
        val query = LinkedHashMap<String, Any?>()
        @Suppress("UNCHECKED_CAST")
        NetworkUtils.addDefaultParams(query as MutableMap<String?, String?>)
        query.putAll(filterMap)
        api.count(session.encode(query))
    }.subscribeOn(Schedulers.io())
