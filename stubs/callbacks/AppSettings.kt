// Stands in for the Facebook SDK's settings of the app (com.facebook.internal): whether the SDK
// logs the app's events by itself.
package callbacks

class AppSettings(@JvmField val automaticLoggingEnabled: Boolean)
