package app.media.ui

/**
 * The route of the media screen's analytics events: while the screen's view model holds one, the
 * tab and gallery events of its ad go to the AnalyticsManager.
 */
class EventRouter
