package app.login

/**
 * The account data source used when the app keeps no history: only what is stored on the device.
 */
object LocalDataSource
