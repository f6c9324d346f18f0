package resultsmodel

/**
 * The search was opened from an email alert: it starts showing its unread new ads
 * ([search.ui.model.ShowUnreadNewAds]).
 */
typealias EmailAlertTracking = search.ui.model.ShowUnreadNewAds
