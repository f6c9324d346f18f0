package app.services

/**
 * The settings object of the mobile services (AnalyticsSetup.getStoreProvider), which the app's
 * configuration keeps beside the environment.
 */
interface MobileServicesSettings
