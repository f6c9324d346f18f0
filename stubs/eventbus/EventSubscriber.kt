// Stands in for an analytics SDK's event subscriber: it is handed each event that the SDK sends.
package eventbus

import analytics.AnalyticsEvent

interface EventSubscriber {

    fun onEvent(event: AnalyticsEvent)
}
