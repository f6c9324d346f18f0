package reports

import io.sentry.DataCategory
import io.sentry.clientreport.DiscardReason
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * How many error-report items were discarded, by reason and category: every pair starts at 0, so
 * [counts] has a counter for each. [capacity] sizes the map.
 */
class ClientReportState(capacity: Int) {

    val counts: Map<ClientReportKey, AtomicLong> = ConcurrentHashMap<ClientReportKey, AtomicLong>(capacity).also { map ->
        for (reason in DiscardReason.values()) {
            for (category in DataCategory.values()) {
                map[ClientReportKey(reason.reason, category.category)] = AtomicLong()
            }
        }
    }
}
