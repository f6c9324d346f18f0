package app.http.interceptor

import app.utils2.AppUtils
import it.mivenia.android.domain.ServiceLocator
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * Lets the main client answer from [cache] while the device is offline: such a request may take a
 * cached response up to a week old. The client built with this interceptor keeps its responses in
 * [cache].
 */
class CacheInterceptor(val cache: okhttp3.Cache?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (AppUtils.isOnline(ServiceLocator.application)) {
            return chain.proceed(request)
        }
        val offline = request.newBuilder()
            .cacheControl(CacheControl.Builder().onlyIfCached().maxStale(7, TimeUnit.DAYS).build())
            .build()
        return chain.proceed(offline)
    }
}
