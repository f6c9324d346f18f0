package network

import app.common.util.NetworkUtils
import retrofit2.Retrofit

/**
 * The app's Retrofit instances, built by [NetworkUtils] so that the debug base-URL preferences
 * reach them: [primary] for the API, [secondary] and [mainRetrofit] for the legacy site, [auth] for
 * the account calls.
 */
object RetrofitProvider {

    @JvmField
    val auth: NetworkUtils = NetworkUtils

    @JvmStatic
    fun primary(): Retrofit = NetworkUtils.getApiRetrofit()

    @JvmStatic
    fun secondary(): Retrofit = NetworkUtils.getMainRetrofit()

    @JvmStatic
    fun mainRetrofit(): Retrofit = NetworkUtils.getMainRetrofit()
}
