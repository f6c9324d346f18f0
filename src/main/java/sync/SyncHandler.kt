package sync

/**
 * Keeps the sync state of the ads on the device, in the greylist table of the app's database:
 * the greylist source of ad.datasource.AdDataSource (CommonUtils.createContentSync builds it on
 * the database's syncDao()).
 */
typealias SyncHandler = app.greylist.datasource.disk.GreylistDiskDataSource
