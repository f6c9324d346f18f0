package ad.listing.card

import ad.AdRepository
import ad.data.model.AdResponse
import app.utils.CommonUtils
import ad.mapper.toDomainModel
import ad.response.BaseAdResponse
import ad.response.ChangeKind
import ad.response.ExtendedAdResponse
import ad.response.ImmutableAdResponse
import ad.response.RemovedChange
import mapping.AdMapper
import app.ad2.AdLoggerParams
import app.ad2.RequestRunner
import app.ads.analytics.DetailAdBannerBottomEvent
import app.ads.analytics.DetailAdBannerTopEvent
import app.ads.analytics.DetailAdCallEvent
import app.ads.analytics.DetailAdGalleryEvent
import app.ads.analytics.DetailAdMapEvent
import app.ads.analytics.DetailAdPhoneEvent
import app.ads.analytics.DetailAdShareEvent
import app.ads.analytics.DetailEventBase
import app.ads.analytics.ListHiddenAdEvent
import app.ads.analytics.ListMode
import app.ads.analytics.SearchMode
import app.dispatch.NetworkDeps
import app.login.UserManager
import app.logging.AppLogger
import app.main.events.Signal
import app.main.events.UiEvent
import app.search.tabs.ListTab
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import user.tracking.AdSearchListener
import user.tracking.AnalyticsManager
import user.tracking.EntryPoint
import util.CollectionUtils

/**
 * Manages the mutable state of an ad list for a specific list type
 * (recent, saved, hidden, agency).
 *
 * This class encapsulates:
 * - The current list of ads ([ImmutableAdResponse]) exposed as a [StateFlow].
 * - One-shot events: [refreshes], [removals], [insertions], [scrollTargets], [scrollRequests].
 * - The pending change state.
 * - The business logic for hiding (blacklisting), removing, and saving ads,
 *   including persistence via [AdRepository] and analytics event dispatching.
 *
 * **Pending changes:** for anonymous users a hide or save request is kept as an
 * [ExtendedAdResponse] in [pendingChange]. A removal stores a [RemovedChange]
 * snapshot, which [restorePendingAd] uses to put the ad back with its previous status.
 *
 * @param listType the list type: 0 recent, 1 saved, 2 hidden, 4 agency
 * @param adRepository listener notified about ads whose new status has flag 4 (onAdHidden)
 * @param connectivity network deps providing user/connection state
 * @param updateUseCases repository for persisting ad status changes
 */
class AdListDelegate(
    private val listType: Int,
    private val adRepository: AdSearchListener,
    private val connectivity: NetworkDeps,
    private val updateUseCases: AdRepository,
) {

    /**
     * These five flows are written only through tryEmit here, so an emit never suspends the
     * caller.
     */
    val refreshEvents = CollectionUtils.eventFlow<UiEvent>()
    private val removeEvents = CollectionUtils.eventFlow<BaseAdResponse>()
    private val saveEvents = CollectionUtils.eventFlow<Int>()
    private val scrollTargetEvents = CollectionUtils.eventFlow<BaseAdResponse>()
    private val scrollEvents = CollectionUtils.eventFlow<Int>()
    private val blacklistEvents = CollectionUtils.eventFlow<Int>()

    /**
     * Public and mutable so that collaborators such as AdStatusUpdate and DeleteAllAdsJob can
     * change the list. [ads] is a read-only view of this same flow.
     */
    val adsState: MutableStateFlow<List<ImmutableAdResponse>> = MutableStateFlow(emptyList())

    /** One-shot signal emitted when an anonymous user requests a change that needs a login. */
    val refreshes: SharedFlow<UiEvent> = refreshEvents.asSharedFlow()

    val removals: SharedFlow<BaseAdResponse> = removeEvents.asSharedFlow()

    /** Emits the position of an ad being saved, when the caller asks for it. */
    val insertions: SharedFlow<Int> = saveEvents.asSharedFlow()

    val scrollTargets: SharedFlow<BaseAdResponse> = scrollTargetEvents.asSharedFlow()

    /** Emits the new status of an ad after it was removed successfully. */
    val scrollRequests: SharedFlow<Int> = scrollEvents.asSharedFlow()

    /** Positions of ads being hidden, whose hide button flips before the card leaves the list. */
    val messageFlow: SharedFlow<Int> = blacklistEvents.asSharedFlow()

    /** Emitted when the user opens an ad that can no longer be shown. */
    val alertEvents = CollectionUtils.eventFlow<Unit>()

    /** The current list of ads managed by this delegate. */
    val ads: StateFlow<List<ImmutableAdResponse>> = adsState

    /** Pending change, consumed by [consumePendingChange] or [restorePendingAd]. */
    var pendingChange: BaseAdResponse? = null
    /** Tracking type used for analytics events. Null for other list types. */
    val entryPoint: EntryPoint? = when (listType) {
        // List type 3, and any value not listed here, leaves entryPoint null, so the analytics events
        // carry a null entry point.
        0 -> EntryPoint.RecentAds
        1 -> EntryPoint.SavedAds
        2 -> EntryPoint.HiddenAds
        4 -> EntryPoint.AgencyAds
        else -> null
    }

    /**
     * Hides (blacklists) an ad at the given [position].
     *
     * - If the user is **authenticated**: the ad is immediately persisted as hidden
     *   and removed from the list via [removeAdAt].
     * - If the user is **anonymous**: a pending change is stored and a
     *   [refreshes] signal is emitted, requiring a user action to proceed.
     *
     * @param position zero-based index of the ad in the current list
     */
    suspend fun blacklistAd(position: Int) {
        // The ad is read before the login check. An out-of-range position throws
        // IndexOutOfBoundsException for anonymous users too.
        val response = adsState.value[position]
        if ((connectivity.userManager as UserManager).isAuthenticated) {
            // For a logged-in user, hiding means persisting status 8 through removeAdAt.
            blacklistEvents.tryEmit(position)
            removeAdAt(position, 8)
        } else {
            // Replaces any earlier pending change, so only the latest anonymous request survives
            // until it is consumed.
            pendingChange = ExtendedAdResponse(position, response, ChangeKind.BLACKLIST)
            refreshEvents.tryEmit(Signal)
        }
    }

    /**
     * Removes an ad at the given [position] from the list, persists its new status
     * via [AdRepository] and, on success, tracks the change and emits the new
     * status on [scrollRequests].
     *
     * A [RemovedChange] snapshot is saved so the caller can undo via
     * [restorePendingAd].
     *
     * @param position zero-based index in the current list
     * @param visibility new status flags of the ad
     */
    suspend fun removeAdAt(position: Int, visibility: Int) {
        // The snapshot comes from the list before removal. Taking it after the removal would
        // capture the neighbouring ad.
        val original = adsState.value[position]
        val hidden = original.copy(adStatus = visibility)
        // The snapshot holds the copy that already has the new status, together with the status it
        // had before. restorePendingAd reads both.
        pendingChange = RemovedChange(position, hidden, original.adStatus)


        // Compare-and-set loop: if another writer replaced adsState between the read and the set,
        // the removal is redone on the newer list. The position is applied to whatever that list
        // holds at the time.
        var current: List<ImmutableAdResponse>
        var updated: MutableList<ImmutableAdResponse>
        do {
            current = adsState.value
            updated = current.toMutableList()
            updated.removeAt(position)
        } while (!adsState.compareAndSet(current, updated))


        // The list changes before the request. If the request fails, only the error is logged, and
        // the ad stays out of the list.
        val update = hidden.toDomainModel()
        val result = RequestRunner.load(updateUseCases, update)
        if (result is SuccessResult) {
            // The previous status goes in as visibility so notifyAdUpdate can choose an event from
            // both the old and the new flags.
            notifyAdUpdate(position = null, response = result.data as AdResponse, visibility = original.adStatus)
            // Emits the status value, not the position.
            scrollEvents.tryEmit(visibility)
            AppLogger.debug("AdListDelegate", "Ad removed successfully")
        }
        if (result is ErrorResult) {
            AppLogger.logError("AdListDelegate", "Error when changing status of Ad", result.exception)
        }
    }

    /**
     * Consumes the pending change snapshot, executing the given [action] with it
     * if there is one. The snapshot is cleared afterwards.
     *
     * @param action callback receiving the pending [BaseAdResponse]
     */
    fun consumePendingChange(action: (BaseAdResponse) -> Any?) {
        // The action runs before the snapshot is cleared. If the action throws, the snapshot
        // stays, and anything the action stores in pendingChange is overwritten with null.
        pendingChange?.let(action)
        pendingChange = null
    }

    /**
     * Sends an analytics event to [AnalyticsManager] based on the ad's new status
     * and its previous status [visibility]. Also notifies [adRepository]
     * when the new status has flag 4.
     *
     * @param position the ad's index in the list, or `null` for bulk/unknown positions
     * @param response the full ad response including the ad data
     * @param visibility the ad's previous status flags
     */
    fun notifyAdUpdate(position: Int?, response: AdResponse, visibility: Int) {
        // The list mode is fixed, so only the ListMode events are sent.
        val mode: Any = ListMode.INSTANCE

        AdLoggerParams(visibility, response.adStatus, position, response.ad, entryPoint)

        // Only one event is tracked per call. The checks run in this order: new flag 4, new flag
        // 8, old flag 4, old flag 8. For example, a new status of 12 fires only the flag-4 event.
        if ((4 and response.adStatus) != 0) {
            val event: DetailEventBase = when (mode) {
                ListMode.INSTANCE -> ListHiddenAdEvent(
                    AdMapper.toAdInfo(response.ad, null, position, ListTab),
                    CommonUtils.toAdvertiserInfo(response.ad),
                    entryPoint,
                )

                SearchMode.INSTANCE -> DetailAdBannerBottomEvent(
                    AdMapper.toAdInfo(response.ad, null, position, ListTab),
                    CommonUtils.toAdvertiserInfo(response.ad),
                    entryPoint,
                )

                else -> throw NoWhenBranchMatchedException()
            }
            AnalyticsManager.track(event)
        } else if ((8 and response.adStatus) != 0) {
            val event: DetailEventBase = when (mode) {
                ListMode.INSTANCE -> DetailAdCallEvent(
                    AdMapper.toAdInfo(response.ad, null, position, ListTab),
                    CommonUtils.toAdvertiserInfo(response.ad),
                    entryPoint,
                )

                SearchMode.INSTANCE -> DetailAdShareEvent(
                    AdMapper.toAdInfo(response.ad, null, position, ListTab),
                    CommonUtils.toAdvertiserInfo(response.ad),
                    entryPoint,
                )

                else -> throw NoWhenBranchMatchedException()
            }
            AnalyticsManager.track(event)
        } else if ((4 and visibility) != 0) {
            val event: DetailEventBase = when (mode) {
                // The branches for the previous status build their input params without a
                // position.
                ListMode.INSTANCE -> DetailAdBannerTopEvent(
                    AdMapper.toAdInfo(response.ad),
                    CommonUtils.toAdvertiserInfo(response.ad),
                    entryPoint,
                )

                SearchMode.INSTANCE -> DetailAdMapEvent(
                    AdMapper.toAdInfo(response.ad),
                    CommonUtils.toAdvertiserInfo(response.ad),
                    entryPoint,
                )

                else -> throw NoWhenBranchMatchedException()
            }
            AnalyticsManager.track(event)
        } else if ((8 and visibility) != 0) {
            val event: DetailEventBase = when (mode) {
                ListMode.INSTANCE -> DetailAdGalleryEvent(
                    AdMapper.toAdInfo(response.ad),
                    CommonUtils.toAdvertiserInfo(response.ad),
                    entryPoint,
                )

                SearchMode.INSTANCE -> DetailAdPhoneEvent(
                    AdMapper.toAdInfo(response.ad),
                    CommonUtils.toAdvertiserInfo(response.ad),
                    entryPoint,
                )

                else -> throw NoWhenBranchMatchedException()
            }
            AnalyticsManager.track(event)
        }
        // Runs independently of the branch above, so onAdHidden fires for any new status with flag
        // 4 set.
        if ((response.adStatus and 4) != 0) {
            adRepository.onAdHidden(response.ad)
        }
    }

    /**
     * Saves an ad at the given [position].
     *
     * - If the user is **anonymous**: a pending change is stored and
     *   [refreshEvents] is emitted, requiring a user action.
     * - If [NetworkDeps.connectionType] is not zero, the ad is removed via [removeAdAt]
     *   with status 4.
     * - Otherwise the position is emitted on [insertions] when [kindaSave] is set,
     *   the ad is removed from the recent list (type 0) and status 4 is persisted.
     *
     * @param position zero-based index in the current list
     */
    suspend fun saveAd(position: Int, kindaSave: Boolean) {
        // Read before anything changes. The saved status is later derived from this copy, not from
        // the list.
        val response = adsState.value[position]
        if (!(connectivity.userManager as UserManager).isAuthenticated) {
            pendingChange =
                ExtendedAdResponse(position, response, ChangeKind.SAVE)
            refreshEvents.tryEmit(Signal)
            return
        }
        // A non-zero connection type hands the whole save to removeAdAt with status 4. That path
        // emits no insertion and ignores listType.
        if (connectivity.connectionType != 0) {
            return removeAdAt(position, 4)
        }
        // Emitted before the list changes, so the position still points at the ad being saved.
        if (kindaSave) {
            saveEvents.tryEmit(position)
        }

        // Only the recent list drops the saved ad. Other list types keep it in place.
        if (listType == 0) {
            var current: List<ImmutableAdResponse>
            var updated: MutableList<ImmutableAdResponse>
            do {
                current = adsState.value
                updated = current.toMutableList()
                updated.removeAt(position)
            } while (!adsState.compareAndSet(current, updated))
        }

        val result = response.copy(adStatus = 4)

        val update = result.toDomainModel()
        val saveResult = RequestRunner.load(updateUseCases, update)
        if (saveResult is SuccessResult) {
            val data = saveResult.data as AdResponse
            // This position may no longer be in the list, because the recent list has already
            // removed it.
            notifyAdUpdate(
                position = position,
                response = data,
                visibility = response.adStatus,
            )
            AppLogger.debug("AdListDelegate", "Ad updated successfully")
        }
        if (saveResult is ErrorResult) {
            AppLogger.logError("AdListDelegate", "Error when changing status of Ad", saveResult.exception)
        }
    }

    /**
     * Restores a previously removed ad from the pending [RemovedChange] snapshot,
     * putting it back at its position with its previous status.
     */
    suspend fun restorePendingAd() {
        val change = pendingChange
        // A pending change that is not a removal snapshot, such as an anonymous hide or save, is
        // dropped without touching the list.
        if (change !is RemovedChange) {
            pendingChange = null
            return
        }
        val position = change.position
        val response = change.adResponse.copy(adStatus = change.count)
        AppLogger.debug("AdListDelegate", "Restoring %s at position %d", response.ad.id, position)
        var current: List<ImmutableAdResponse>
        var updated: MutableList<ImmutableAdResponse>
        do {
            current = adsState.value
            updated = current.toMutableList()
            // add throws IndexOutOfBoundsException if the list has shrunk below the position. The
            // valid range is 0 to size inclusive.
            updated.add(position, response)
        } while (!adsState.compareAndSet(current, updated))

        // Persists the ad with the status it had before it was removed.
        val domain = response.toDomainModel()
        val originalStatus = change.count

        val restoreResult = RequestRunner.load(updateUseCases, domain)
        if (restoreResult is SuccessResult) {
            notifyAdUpdate(position, restoreResult.data as AdResponse, originalStatus)
            AppLogger.debug("AdListDelegate", "Ad updated successfully")
        }
        if (restoreResult is ErrorResult) {
            AppLogger.logError("AdListDelegate", "Error when changing status of Ad", restoreResult.exception)
        }
        // Cleared whatever the result. If runRequest throws, this line is never reached and the
        // snapshot stays.
        pendingChange = null
    }
}
