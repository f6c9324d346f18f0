package content

/**
 * Keeps the app's content in step with the server: the ads stored on the device, with their
 * tables, the preferences, and the content resolver that is told of changes
 * ([ad.datasource.AdDataSource], as CommonUtils.createContentSync builds it).
 */
typealias ContentSync = ad.datasource.AdDataSource
