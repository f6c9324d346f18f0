/*
 * Gives the ad screens one place to read, edit, search, sync and upload ads. Ads come from the
 * local data source, the remote data source and the cache store. Suspend methods return a
 * DomainResult. The others return a j_2 stream. Mapping stages are chained so the first
 * ErrorResult skips the rest and is passed on as it is. Several methods read the sync work state
 * to decide whether local data may hold unsynced changes.
 */
package ad

import Ij.j_2
import picker.MultiActionFunction
import ad.data.model.AdResponse
import ad.data.model.SearchResultsData
import ad.mapping.mapAdsResponse
import adlist.AdsListHolder
import androidx.work.WorkInfo
import ad.AdRepositoryContract
import app.ad2.AdManager.convertToAd
import app.logging.AppLogger
import app.sync.SyncState
import cache.AdCacheStore
import com.google.android.gms.internal.measurement.I1_2
import config.createAdsConfig
import ad.AdDetailDbAction
import detail.AdDetailResult
import devicetoken.RepositoryTask
import events.AdEventCollector
import it.mivenia.android.ad.data.model.AdRemoteIdNullPointerException
import it.mivenia.android.ad.data.model.IllegalRemoteEditAdStatusException
import it.mivenia.android.data.network.ApiResponse
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.model.entity.User
import it.mivenia.android.ad.domain.model.Ad
import app.common.util.LocaleHelper
import it.mivenia.android.search.data.entity.Search
import remote.AdRemoteDataSource
import settings.StartupSettings
import storage.KeyValueStore
import upload.AdUploader
import util.ContextUtils
import util.MapUtils
import java.io.IOException
import com.google.gson.Gson
import rx.functions.Actions
import rx.observers.Observers
import java.util.concurrent.CancellationException

class AdRepository(
    val dataSource: AdLocalDataSource,
    val remoteDataSource: AdRemoteDataSource,
    val cacheStore: AdCacheStore,
    val settings: StartupSettings,
    val syncState: Lazy<SyncState>,
    val config: I1_2,
    val keyValueStore: KeyValueStore
) : AdRepositoryContract {

    /**
     * Returns false in only one case: the dummy database is enabled, sync is not running, and key
     * is null or empty. Any other mix returns true. For example, with the dummy database off, the
     * result is true for any key.
     */
    override fun hasLocalChanges(key: String?): Boolean {
        val forceHasLocalChanges =
            !(settings.isDummyDatabaseEnabled && !isSyncRunning() && key.isNullOrEmpty())

        AppLogger.debug("AdRepository", "ForceHasLocalChanges is: $forceHasLocalChanges")
        AppLogger.debug("AdRepository", "Sync is running: ${isSyncRunning()}")

        return forceHasLocalChanges
    }

    /**
     * The token is read as soon as this method is called, not when the stream is subscribed.
     */
    override fun editAd(
        realmAdId: String,
        parameters: Map<String, Any>
    ): j_2<*> {
        /**
         * First, obtain the ad from db.
         * Then send an editAd request to the api and merge both results
         */
        val getEditAd = j_2.unsafeCreate(AdDetailDbAction(2, realmAdId, dataSource))
        // The default parameters are added to a copy-like map before the edit is sent, so callers
        // pass only the fields being edited.
        val body = MapUtils.addDefaultParams(parameters)
        val token = remoteDataSource.tokenProvider.getToken()
        val adId: j_2<ApiResponse<String>> = remoteDataSource.adUserApi.editAd(body, token)
        // If the edit call fails, the failure is not passed straight to subscribers. An
        // AdEventCollector built from the same ad id and parameters supplies the stream to
        // continue with.
        val resolveAction =
            adId.map(MultiActionFunction(remoteDataSource, realmAdId, parameters, 4))
                .onErrorResumeNext(AdEventCollector(remoteDataSource, realmAdId, parameters))
        val getResponseError =
            resolveAction
                .concatMap(ListenerHolder(this, 0))

        // concatMap with identity subscribes to the two streams one after the other. The stored ad
        // is therefore emitted first, and the result of the remote edit comes after it.
        return j_2.from(
            arrayOf<j_2<Any?>>(
                getEditAd.map(AbstractResultMapper(2)),
                getResponseError.map(
                    AbstractResultMapper(3)
                )
            )
        )
            .concatMap(rx.internal.util.UtilityFunctions.identity<j_2<Any?>>())
    }

    override suspend fun fetchAds(parameters: Map<String, Any>): DomainResult {
        // Every parameter value is turned into a string with toString, so a page value of 2 is
        // sent as "2".
        return when (val result = remoteDataSource.fetchAd(parameters.mapValues { it.value.toString() })) {
            is SuccessResult -> {
                // On success the data must be a SearchResultsData, otherwise the cast throws.
                val response = result.data as SearchResultsData
                val adsList = response.results.map {
                    it.convertToAd(config)
                }
                SuccessResult(AdsListHolder(adsList))
            }

            is ErrorResult -> ErrorResult(result.exception)
        }
    }

    override fun loadUserAds(user: User): j_2<*> =
        j_2.unsafeCreate(AdsLoader(1, dataSource, user))

    override fun queryAds(wsQuery: LinkedHashMap<String, Any>): j_2<*> {
        val ads = dataSource.adDao.getAll()
        val adsSource: j_2<*> = j_2.just(ads)
        return adsSource.concatMap(AdEventCollector(12, this, wsQuery))
    }

    /**
     * Any Throwable from mapping the response becomes an ErrorResult. CancellationException is
     * rethrown so coroutine cancellation still reaches the caller.
     */
    override suspend fun syncAds(): DomainResult {
        return when (val result = remoteDataSource.fetchAd2()) {
            is SuccessResult -> try {
                SuccessResult(mapAdsResponse(result.data, config, keyValueStore))
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Throwable) {
                ErrorResult(exception)
            }

            is ErrorResult -> ErrorResult(result.exception)
        }
    }

    override suspend fun searchAds(
        savedSearch: Search,
        page: Int,
        maxGeographyTypeDownloadImages: Boolean
    ): DomainResult {
        // Runs three stages in order: load the fields, search remotely with them, then map the
        // response and save it. An error at any stage is passed down unchanged, and the later
        // stages are skipped.
        val searchResult = when (val fields = dataSource.loadFields()) {
            is SuccessResult -> remoteDataSource.searchAds(
                savedSearch, page, maxGeographyTypeDownloadImages, fields.data as List<*>
            )

            is ErrorResult -> ErrorResult(fields.exception)
        }

        val res = when (searchResult) {
            is SuccessResult -> try {
                SuccessResult(mapAdsResponse(searchResult.data, config, keyValueStore))
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Throwable) {
                ErrorResult(exception)
            }

            is ErrorResult -> ErrorResult(searchResult.exception)
        }

        // The returned value is whatever saveSearchResult returns, so the mapped ads reach the
        // caller only through the save step.
        return when (res) {
            is SuccessResult -> dataSource.saveSearchResult(res.data)
            is ErrorResult -> ErrorResult(res.exception)
        }
    }

    override fun isSyncRunning(): Boolean {
        // The first access to the Lazy creates the sync state object.
        val syncManager = syncState.value
        // A failure while reading the work status counts as "not running"
        val state = runCatching {
            // Only the first WorkInfo is checked. If the list is empty, the state is null, which
            // counts as not running.
            syncManager.getWorkInfos().get().firstOrNull()?.state
        }.getOrNull()
        return state == WorkInfo.State.RUNNING
    }

    override fun uploadAdMetadata(wsParams: Map<String, Any>): j_2<*> {
        val context = ContextUtils.getContext(remoteDataSource.contextHolder.context)
        val jsonParserHolder = remoteDataSource.jsonParserHolder
        // The Gson instance and the ads config both go to the uploader that handles the response.
        val adsConfig = createAdsConfig(context)
        val jsonParser = jsonParserHolder.a as Gson
        val body = MapUtils.addDefaultParams(wsParams)
        val token = remoteDataSource.tokenProvider.getToken()
        val uploadResponse: j_2<ApiResponse<String>> =
            remoteDataSource.adUserApi.uploadAdMetadata(body, token)

        return try {
            // The uploader is closed when the upload stream completes or fails.
            AdUploader(jsonParser, adsConfig).let { adUploader ->
                val finishUpload = uploadResponse
                    .flatMap(AdEventCollector(11, remoteDataSource, adUploader))
                    .map(AdDetailResult(29))
                // The onNext action does nothing. Only the error and completion callbacks matter
                // here, and both close the uploader.
                val emptyConsumer = Actions.empty<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>()
                finishUpload.doOnEach(
                    Observers.create(emptyConsumer, { error: Throwable ->
                        try { AdDetailResult(27).call(error) } finally { adUploader.close() }
                    }, { adUploader.close() })
                )
            }
        } catch (exception: IOException) {
            // An IOException from creating the uploader is returned as a failed stream,
            // not thrown to the caller.
            j_2.error<Any?>(exception)
        }
    }

    /**
     * adStatus picks the list and the flag bit picks the direction. For example, status 8 with
     * flags 12 gives 12 and 8 = 8, which adds the ad to the blacklist. Status 8 with flags 4
     * removes it instead.
     */
    override fun resolveAdAction(adResponse: AdResponse, flags: Int): j_2<*> {
        return adResponse.ad.realmAdId?.let { realmAdId ->
            val favoritesApi = cacheStore.favoritesApi
            when (adResponse.adStatus) {
                // FLAG_SAVED
                4 -> if (flags and 4 != 0) favoritesApi.addFavorites(realmAdId)
                else favoritesApi.removeFavorites(realmAdId)
                // FLAG_BLACKLISTED
                8 -> if (flags and 8 != 0) favoritesApi.addToBlacklist(realmAdId)
                else favoritesApi.removeFromBlacklist(realmAdId)
                else -> j_2.error<Any?>(
                    IllegalRemoteEditAdStatusException(
                        "AdResponse.adStatus has to be FLAG_SAVED or FLAG_BLACKLISTED, instead was ${adResponse.adStatus}"
                    )
                )
            }
        } ?: j_2.error<Any?>(AdRemoteIdNullPointerException())
    }

    override fun listAds(wsQuery: LinkedHashMap<String, Any>): j_2<*> {
        val function1 =
            RepositoryTask(
                wsQuery,
                dataSource,
                2
            )
        rx.plugins.RxJavaPlugins.getInstance().getObservableExecutionHook()
        // The task runs for each subscriber, which it hands its results to.
        return j_2.unsafeCreate<Any?> { subscriber -> (function1 as (Any?) -> Any?).invoke(subscriber) }
    }

    /** The configuration that the ads are read with. */
    val measurement: I1_2 get() = config

    /** The properties service. */
    val api: ad.api.AdApi get() = remoteDataSource.api

    /** Whether the device may hold changes of the ad with [note] that the services don't know. */
    fun checkNote(note: String?): Boolean = hasLocalChanges(note)

    /** The ad [id], of type [tag] when known: the stored copy first, then the one of the services. */
    fun grantPermissionObservable(id: String, tag: String?): j_2<*> =
        editAd(id, if (tag != null) mapOf("aid" to id, "rty" to tag) else mapOf("aid" to id))

    /** The ads of [user] stored on the device. */
    fun fetchForUser(user: User): j_2<*> = loadUserAds(user)

    /**
     * The description of [ad] translated into the language of the app; a translation with content
     * is stored with the ad on the device.
     */
    fun translate(ad: Ad): j_2<*> =
        remoteDataSource.api.translate(ad.id!!, LocaleHelper.getSelectedLanguage())
            .flatMap(AdEventCollector(13, this, ad))
}

