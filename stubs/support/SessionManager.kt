// Stands in for the Facebook SDK's check of the app's session (com.facebook.appevents): started
// once per process.
package support

object SessionManager {
    @Volatile
    @JvmField
    var sessionCheckStarted = false
}
