package ad.listing.card

import messaging.MessagingProvider
import messaging.repository.MessagingRepository
import ad.AdRepository
import ad.data.model.AdResponse
import ad.response.ImmutableAdResponse
import ad.response.SearchNone
import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import app.ad.DelegatingHandler
import app.adapters.MultiTypeHolder
import app.drawing.DrawingStateMapper
import usecase.SearchCountUseCase
import app.dispatch.NetworkDeps
import app.environment.AppEnvironment
import app.events.createEventFlow
import app.flow.MappedFlow
import app.logging.AppLogger
import app.map.search2.DelegatingHelper
import app.presentation.RouteViewModel
import search.results2.SearchStateMapper
import app.transform.ResolverTransform
import app.util5.ObjectHolder
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.advertiser.call.DataWrapper
import user.resolver.Resolver
import user.tracking.AnalyticsManager

class AdsListViewModel(
    val listType: Int,
    val env: AppEnvironment,
    var loadingEnabled: Boolean,
    private val adsRepository: DelegatingHelper,
    private val settings: MultiTypeHolder,
    val migrationRepository: DelegatingHandler,
    val analytics: SearchCountUseCase,
    val resultMapper: NetworkDeps,
    val stateHolder: AdListDelegate,
    private val adSource: ObjectHolder,
    userSource: DataWrapper,
    resolver: Resolver,
    var sortField: String, // Initial sorting field
    var sortDirection: String // Initial sorting direction
) : RouteViewModel() {

    private val fetchUserFlowUseCase: AnalyticsManager = AnalyticsManager

    // Value passed to the repository for the given list type
    val adStatus: Int = when (listType) {
        // Maps listType to the first argument of fetchMapped: 0 gives 2, 1 gives 4, 2 gives 8,
        // and any other value gives -1.
        0 -> 2
        1 -> 4
        2 -> 8
        else -> -1
    }

    /**
     * Counts the items loaded since the last reset. Two successful fetches returning 20 and 15
     * items leave it at 35, and refreshAds sets it back to 0.
     */
    var offset = 0 // Initial offset for pagination

    /** Where the existing messaging thread of an ad is looked up, made on first use. */
    val messagingRepository: MessagingRepository by lazy {
        MessagingProvider.createFromService(MessagingProvider.getService())
    }

    // Error events
    private val errorEvents: MutableSharedFlow<Throwable> = createEventFlow()
    val adsFlowHolder: SharedFlow<Throwable> = errorEvents.asSharedFlow()

    // State for loading indicators
    val isLoading = MutableStateFlow(false)
    val isLoadingFlow: StateFlow<Boolean> = isLoading.asStateFlow()
    private val isRefreshing = MutableStateFlow(false)
    val isRefreshingFlow: StateFlow<Boolean> = isRefreshing.asStateFlow()

    // Ads combined with the user state
    val adsFlow = combine(
        MappedFlow(userSource.currentUserFlow(), 1)
            .transformLatest(ResolverTransform(resolver, 1))
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = emptyMap()
            ),
        stateHolder.ads,
        SearchStateMapper(3)
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList()
    )

    /**
     * Recomputes on every isLoading or adsFlow emission and holds SearchNone until the first
     * value. WhileSubscribed(5000) keeps the upstream alive for 5 s after the last collector
     * leaves, so a quick resubscribe does not restart it.
     */
    val uiStateFlow = combine(
        isLoading,
        adsFlow,
        { loading, ads -> DrawingStateMapper.map(this, loading, ads) }
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = SearchNone
    )

    init {
        // Both jobs run on viewModelScope and are cancelled when the ViewModel is cleared.
        viewModelScope.launch { ObserveAdsJob(this@AdsListViewModel).observe() }
        viewModelScope.launch(block = MigrationCheckLambda(this))
    }


    // Method to check and perform AdDetail properties migration
    suspend fun migrateAdDetailFields() {
        AppLogger.debug(TAG, "Starting AdDetail migration fields")

        // target must be an AdRepository, otherwise this cast throws ClassCastException.
        val migrationResult = (migrationRepository.target as AdRepository).dataSource.migrateFields()
        if (migrationResult is SuccessResult) {
            // Update migration status in shared preferences
            val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(env.context)
            val settings = preferences.edit()
            // The flag is written only on success, and apply() persists it asynchronously.
            settings.putBoolean("migrationProperties", true)
            settings.apply()

            AppLogger.debug(TAG, "AdDetail fields migration completed")
            // Reloads from offset 0 so the list reflects the migrated data.
            refreshAds()
        }
        if (migrationResult is ErrorResult) {
            val e = migrationResult.exception
            AppLogger.logError(TAG, "Error when migrating fields for AdDetail table", e)

            // Broadcast the error
            errorEvents.tryEmit(e)
        }
    }

    // Utility method for getting ad information at a specific position
    fun findAdAt(index: Int?) : Ad? {
        // A null or out-of-range index returns null instead of throwing.
        return index?.let { adsFlow.value.getOrNull(it)?.ad }
    }

    suspend fun refreshAds() {
        // Start the loading feedback to the user
        isLoading.value = true

        // Reset the offset to load items from scratch
        offset = 0

        // Load new ads based on the new settings
        fetchAds(true)

        // Stop loading indicator
        isLoading.value = false
    }

    fun removeAdAt(index: Int) {
        // Throws IndexOutOfBoundsException for an invalid index. It edits a copy, so the previous
        // list instance is never mutated.
        stateHolder.adsState.update { it.toMutableList().apply { removeAt(index) } }
    }

    // Loads a page of ads and maps it into the local state
    suspend fun fetchAds(clearCurrent: Boolean) {
        when (val result = adsRepository.fetchMapped(
            adStatus,
            20,
            offset,
            sortField,
            sortDirection
        )) {
            is SuccessResult -> {
                // Log successful data retrieval
                val page = result.data as List<AdResponse>
                AppLogger.debug(TAG, "Retrieved ads: %d", page.size)
                val ads = page.map { entry ->
                    ImmutableAdResponse(
                        entry.ad,
                        entry.adStatus,
                        entry.note,
                        entry.remotePublishedStatus,
                        entry.pendingTransaction,
                        entry.expiredDate
                    )
                }

                // Update local state
                stateHolder.adsState.update {
                    it.toMutableList().apply {
                        // true replaces the current list, as on refresh. false appends the next
                        // page.
                        if (clearCurrent) clear()
                        addAll(ads)
                    }
                }

                // Update offset for pagination
                offset += page.size
            }
            is ErrorResult -> {
                AppLogger.logError(TAG, "Error when retrieving ads list", result.exception)
                errorEvents.tryEmit(result.exception)
            }
            else -> {}
        }
    }

    // Applies the given changes to a copy of the ads list
    fun updateAds(block: (MutableList<ImmutableAdResponse>) -> Any?) {
        // MutableStateFlow.update can run the block again if the state changes concurrently, so
        // block must be free of side effects and safe to repeat.
        stateHolder.adsState.update { it.toMutableList().also { list -> block(list) } }
    }

    /** Deletes every ad of the list from the storage, and empties the list once that succeeds. */
    fun deleteAllAdsInStorage() {
        viewModelScope.launch { DeleteAllAdsJob(this@AdsListViewModel).deleteAll() }
    }

    companion object {
        private const val TAG = "AdsListViewModel"  // Logging tag for the class
    }
}
