/*
 * Builds the menu's two item lists and emits them once to the collector as a ListPair. The first
 * list holds the loaded total, summary, range, bounds and count entries, messages when messaging
 * is enabled, and recent ads. The second holds the home, sell, valuation and publish items whose
 * config flags are on. Any failure while building becomes an ErrorResult that is logged instead of
 * emitted.
 */
package menu.section

import app.logging.AppLogger
import app.menu.items.ListPair
import app.menu.items.MessagesItem
import app.menu.items.MyHomeItem
import app.menu.items.PublishListingItem
import app.menu.items.RecentAdsItem
import app.menu.items.SellHouseItem
import app.menu.items.ValuateHouseItem
import app.search.proximity.GeoHashProximityIterator
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.domain.SuccessResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class MenuSectionGroupLoader(private val iterator: GeoHashProximityIterator) {
    suspend operator fun invoke(collector: FlowCollector<ListPair>) {
        // The loads run one after another inside the try, so a failure in any of them skips the
        // whole emission rather than emitting a partial menu.
        val result = try {
            val total = GeoHashProximityIterator.loadTotal(iterator)
            val summary = GeoHashProximityIterator.loadSummary(iterator)
            val messages = if (ServiceLocator.getConfig().isMessagingEnabled) {
                MessagesItem.MESSAGES
            } else {
                null
            }
            val range = GeoHashProximityIterator.loadRange(iterator)
            val bounds = GeoHashProximityIterator.loadBounds(iterator)
            val count = GeoHashProximityIterator.loadCount(iterator)
            val recentAds = RecentAdsItem.RECENT_ADS
            // listOfNotNull drops null entries: with messaging off and a null range, the first
            // list keeps total, summary, bounds, count and recent ads, which is five of the seven
            // slots.
            SuccessResult(
                ListPair(
                    listOfNotNull(total, summary, messages, range, bounds, count, recentAds),
                    listOfNotNull(
                        if (ServiceLocator.getConfig().isMyHomeEnabled()) {
                            MyHomeItem(2131952299, null, 2131231128, 2131952455, 34)
                        } else {
                            null
                        },
                        if (ServiceLocator.getConfig().isSellEnabled()) {
                            SellHouseItem(iterator.attached)
                        } else {
                            null
                        },
                        if (ServiceLocator.getConfig().isAppraisalEnabled()) {
                            ValuateHouseItem.VALUATE_HOUSE
                        } else {
                            null
                        },
                        if (ServiceLocator.getConfig().isPublishEnabled()) {
                            PublishListingItem.PUBLISH_LISTING
                        } else {
                            null
                        },
                    )
                )
            )
        } catch (e: Throwable) {
            // Cancellation is rethrown so that a cancelled coroutine still stops, instead of being
            // logged as an error.
            if (e is CancellationException) {
                throw e
            }
            ErrorResult(e)
        }
        // The emit happens outside the try, so an exception thrown by the collector is neither
        // caught nor logged here.
        if (result is SuccessResult) {
            collector.emit(result.data as ListPair)
        }
        if (result is ErrorResult) {
            AppLogger.logException("MenuSectionGroup", result.exception)
        }
    }
}
