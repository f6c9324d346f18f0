// Stands in for an analytics SDK's event, as its subscribers are handed it.
package analytics

interface AnalyticsEvent
