package app.http.body

import app.http.interceptor.CacheInterceptor
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Describes an HTTP client: its timeouts in milliseconds, its interceptors in the order they are
 * added, and the authenticator that answers a 401. A [CacheInterceptor] brings its cache along.
 */
class ClientBuilder {
    var connectTimeout: Int = 10_000
    var readTimeout: Int = 10_000
    var writeTimeout: Int = 10_000
    var authenticator: Authenticator = Authenticator.NONE
    private val interceptors = ArrayList<Interceptor>()
    private var cache: Cache? = null

    /** Adds [interceptor], which must be an OkHttp interceptor. */
    fun addInterceptor(interceptor: Any) {
        interceptors.add(interceptor as Interceptor)
        if (interceptor is CacheInterceptor) cache = interceptor.cache
    }

    fun build(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(connectTimeout.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(readTimeout.toLong(), TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeout.toLong(), TimeUnit.MILLISECONDS)
            .authenticator(authenticator)
            .cache(cache)
        interceptors.forEach { builder.addInterceptor(it) }
        return builder.build()
    }
}
