package calls

import java.io.IOException
import java.net.Proxy
import okhttp3.OkHttpClient
import okhttp3.Route

/**
 * Stands for a pooled HTTP connection (minified name): the [route] it runs on and the counters
 * that decide whether it takes new exchanges.
 */
class PooledConnection(val route: Route) {

    /** The HTTP/2 connection, when the connection speaks HTTP/2. */
    var http2Connection: Any? = null

    var noNewExchanges: Boolean = false

    var refusedStreamCount: Int = 0

    var routeFailureCount: Int = 0

    var successCount: Int = 0

    companion object {

        /**
         * Reports a failed connection on [failedRoute]: a route through a proxy tells the proxy
         * selector of [client] that the proxy failed.
         */
        @JvmStatic
        fun connectFailed(client: OkHttpClient, failedRoute: Route, failure: IOException) {
            if (failedRoute.proxy.type() != Proxy.Type.DIRECT) {
                val address = failedRoute.address
                val selector = address.proxySelector
                selector.connectFailed(address.url.toUri(), failedRoute.proxy.address(), failure)
            }
        }
    }
}
