package protection

import okhttp3.Interceptor
import com.distil.protection.android.Protection
import okhttp3.Response

/**
 * Vouches for the app's requests to the protected API: each request to its host carries the token
 * that [protection] issues, so the API's bot protection lets it through. Requests to other hosts
 * pass unchanged.
 */
class ProtectionInterceptor(private val protection: Protection) : Interceptor {

    override fun intercept(request: Interceptor.Chain): Response {
        val original = request.request()
        if (original.url.host != protection.protectedUrl.host) {
            return request.proceed(original)
        }
        val vouched = original.newBuilder()
            .header(TOKEN_HEADER, protection.getToken())
            .build()
        return request.proceed(vouched)
    }

    private companion object {
        const val TOKEN_HEADER = "X-D-Token"
    }
}
