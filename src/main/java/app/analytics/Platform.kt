package app.analytics

/**
 * The analytics platform that the mobile services give the app (AnalyticsSetup.getPlatform);
 * builds without one of their own give [app.analytics2.NoOpImpl].
 */
interface Platform
