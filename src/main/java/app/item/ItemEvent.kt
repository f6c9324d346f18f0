package app.item

/** An event told by its category, action and label: an [AnalyticsEvent]. */
typealias ItemEvent = AnalyticsEvent
