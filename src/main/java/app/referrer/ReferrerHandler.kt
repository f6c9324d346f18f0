package app.referrer

/**
 * The install-referrer handler that the mobile services give the app
 * (AnalyticsSetup.getLocaleProvider); [app.crash.init.EmptyHandler] is the one without a store.
 */
interface ReferrerHandler
