package app.account

import android.content.Context
import app.advertiser.call.DataWrapper
import app.common.selectedPosition
import app.listing.ListingCarousel
import app.log.AppHelpers
import app.map.search2.DelegatingHelper
import app.search.serialization.SearchRepository
import app.tracking.TrackingDelegate
import coroutines.CoroutineDispatchers
import it.mivenia.android.domain.ServiceLocator

/**
 * The repositories that [SwitchLambda]'s view-model factories hand to their screens, each built as
 * [AppHelpers] builds it for the rest of the app.
 */
internal object Factories {

    /** The repository of the saved searches; its calls run on the [dispatchers] that the factory holds. */
    fun tracker(context: Context, dispatchers: CoroutineDispatchers): SearchRepository =
        AppHelpers.createSearchRepository(context, ServiceLocator.config)

    /** The store of the user's searches and account data. */
    fun accountRepository(context: Context): TrackingDelegate = AppHelpers.createSearchStore(context)

    /** The coordinator that loads and syncs the saved searches of [repository]. */
    fun trackingComposite(context: Context, repository: SearchRepository): DelegatingHelper =
        AppHelpers.createSyncCoordinator(context, repository)

    /** The local store of the searches' sync state. */
    fun reportingClient(context: Context): DataWrapper = AppHelpers.createLocalStore(context)

    /** The position of the card in view in [carousel], null when none is. */
    fun positionOf(carousel: ListingCarousel): Int? = selectedPosition(carousel)
}
