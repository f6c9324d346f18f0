package app.consent

/**
 * The consent provider that the mobile services give the app (AnalyticsSetup.getConsentProvider).
 */
interface ConsentProvider
