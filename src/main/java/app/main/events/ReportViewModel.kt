package app.main.events

/**
 * Route taken when a guest opens a deeplink that they cannot see as it is: a messaging fallback
 * link, or a link that is not a web address.
 */
object ReportViewModel : UiEvent
