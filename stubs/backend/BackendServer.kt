/*
 * Stand-in for the app's own backend (the b2c/v1, auth/v1, messaging, geocoder and legacy
 * mobile.json web services that the Retrofit interfaces of the code call). That server can't be
 * had: this one runs on this machine on the JDK's HttpServer, answers each endpoint that the
 * interfaces name in the shapes that the code's models read, and computes every answer from the
 * data file it ships (backend/backend-data.json on the class path) and from what earlier requests
 * stored in memory.
 */
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Starts and stops the stand-in backend. Every start serves a fresh state seeded from the data
 * file, so one test's saved searches or messages never reach the next.
 */
object BackendServer {

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** The base URL of the running server, ending with "/"; null while stopped. */
    @JvmStatic
    @Volatile
    var baseUrl: String? = null
        private set

    /** The state that the running server answers from; null while stopped. */
    @JvmStatic
    @Volatile
    var state: BackendState? = null
        private set

    /**
     * Starts the server on the loopback interface at [port] (0 picks a free port) and returns its
     * base URL, such as "http://127.0.0.1:40123/". A server already running is stopped first.
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(port: Int = 0): String {
        stop()
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        val url = "http://${http.address.address.hostAddress}:${http.address.port}/"
        val backendState = BackendState(BackendData.load(), url)
        val router = Routes.build(backendState)
        http.createContext("/") { exchange -> serve(router, exchange) }
        val pool = Executors.newFixedThreadPool(4) { runnable ->
            Thread(runnable, "backend-stand-in").apply { isDaemon = true }
        }
        http.executor = pool
        http.start()
        server = http
        executor = pool
        state = backendState
        baseUrl = url
        return url
    }

    /** Stops the running server, if any, and drops its state. */
    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
        state = null
        baseUrl = null
    }

    private fun serve(router: Router, exchange: HttpExchange) {
        val response = try {
            router.dispatch(Request.read(exchange))
        } catch (e: BadRequest) {
            Response.error(400, "400-0", e.message ?: "Bad request")
        } catch (e: Exception) {
            Response.error(500, "500-0", e.toString())
        }
        try {
            response.write(exchange)
        } finally {
            exchange.close()
        }
    }
}
