/*
 * Use case that builds an Rx source chosen by kind, reading its inputs from the untyped first and
 * second fields. Each secondary constructor fixes kind and the order of those two fields. Each
 * branch casts them to the types it expects, so a pair that does not match the kind fails with a
 * ClassCastException when the source is built. Any kind above 6 builds the tracked search count
 * source.
 */
package contact

import Ij.j_2
import Ij.u_2
import Mj.e_2
import ad.api.AdApi
import ad.data.model.AdResponse
import ad.AdRefreshSubscriber
import ad.AdRefresher
import ad.AdRepository
import ad.ItemMapper
import ad.ResponseMapper
import consent.ApiClient
import contract.AdDetailContract
import functions.FunctionAdapter
import app.geocoding.GeocodingTask
import io.sentry.android.core.internal.gestures.d_2
import it.mivenia.android.domain.BaseUseCase
import app.media.ui.SwitchLambda
import app.login.UserManager
import mapping.MapperFunction
import messaging.repository.MessagingRepository
import model.GeocodingModel
import app.search.serialization.SearchRepository
import app.search.data.SearchCountEmitter
import tasks.TaskListener
import app.tracking.TrackingDelegate
import app.net.transform.UrlResolver

/**
 * Use case whose [createObservable] builds one of several sources, picked by [kind].
 */
class ActionFactory(
    /** Selects which source [createObservable] builds. */
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : BaseUseCase() {

    constructor(url: String, resolver: UrlResolver?) : this(
        0,
        url,
        resolver,
    )

    /**
     * In this constructor the ad id is stored in first and the repository in second, which is the
     * reverse of the constructor below.
     */
    constructor(adRepository: AdRepository, adId: String?) : this(
        2,
        adId,
        adRepository,
    )

    constructor(repository: AdRepository, adResponse: AdResponse?) : this(
        3,
        repository,
        adResponse,
    )

    constructor(apiClient: ApiClient?) : this(
        5,
        "contact_advertiser_consent",
        apiClient,
    )

    override fun createObservable(): j_2<*> = when(kind) {
        0 -> {
            (second as UrlResolver).resolve(first as String, true)
        }
        // Kind 1 has no secondary constructor and is reached only through the primary one, with a
        // repository and a query map.
        1 -> {
            (first as AdRepository).queryAds(second as LinkedHashMap<String, Any>)
        }
        // Suggested ads are fetched by id and each row is mapped through the repository. The
        // mapped lists are flattened into one, and that list is passed to a mapper that returns
        // the final observable.
        2 -> {
            val repository = second as AdRepository
            (repository.remoteDataSource.api as AdApi).getSuggestedAds(first as String)
                .map { rows -> rows.map(FunctionAdapter(ItemMapper(repository, 1), 11)::call) }
                .map { results -> results.flatMap { MapperFunction(ResponseMapper(0)).call(it) as List<*> } }
                .flatMap { ids -> FunctionAdapter(ItemMapper(repository, 2), 12).call(ids) as j_2<*> }
        }
        3 -> {
            val repository = first as AdRepository
            val response = second as AdResponse
            // Whether the repository holds local changes for the response's note is computed once,
            // when the source is built, not on each subscription.
            val hasLocalChanges = repository.hasLocalChanges(response.note)
            val subscriber = AdRefreshSubscriber(
                response,
                repository.dataSource,
                hasLocalChanges,
            )
            val callback = AdRefresher(repository, response, 3)
            j_2.unsafeCreate(subscriber)
                .flatMap { value -> FunctionAdapter(callback, 19).call(value) as j_2<*> }
        }
        4 -> {
            val user = (second as UserManager).currentUser
            // With no logged user, the returned source emits an IllegalStateException instead of
            // the branch throwing while it is built.
            if (user == null) {
                j_2.error<Any?>(IllegalStateException("Invalid user"))
            } else {
                val repository = first as MessagingRepository
                u_2.create(d_2(6, repository, user)).toObservable()
            }
        }
        5 -> {
            (second as ApiClient).fetchConsent(first as String)
        }
        6 -> {
            val taskListener = first as TaskListener
            val model = second as GeocodingModel
            j_2.unsafeCreate(GeocodingTask(6, taskListener, model))
        }
        else -> {
            val repository = first as SearchRepository
            val source = u_2.create(SearchCountEmitter(repository, 1)).toObservable()
            val lambda = SwitchLambda(this, 23)
            val transform = AdDetailContract(lambda, 9)
            val tracking = TrackingDelegate(transform, e_2.a, e_2.a)
            source.doOnEach(tracking)
        }
    }
}
