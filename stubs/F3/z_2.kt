package F3

import android.os.Bundle

/**
 * Stand-in for the Facebook SDK's GraphRequest (the SDK is not served here): a request of
 * [graphPath] with [parameters] and [httpMethod] for [accessToken]. The Graph API cannot be
 * reached from this app, so [d] hands the callback an error in place of a response.
 */
class z_2(
    @JvmField val accessToken: a_2?,
    @JvmField val graphPath: String,
    @JvmField val parameters: Bundle?,
    @JvmField val httpMethod: D_2,
    private val callback: I3.c_2?,
) {
    fun d() {
        callback?.a(null, "Graph API not available for $httpMethod $graphPath")
    }

    override fun toString(): String = "{Request:  graphPath: $graphPath, httpMethod: $httpMethod, parameters: $parameters}"
}
