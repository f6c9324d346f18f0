package network

/**
 * Describes this client to the web services.
 */
object ClientInfo {

    /** The platform name the services expect from the app. */
    @JvmStatic
    fun get(): String = "android"
}
