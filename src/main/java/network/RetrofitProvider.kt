package network

import app.common.util.NetworkUtils
import retrofit2.Retrofit

/**
 * The app's Retrofit instances, built by [NetworkUtils] so that the debug base-URL preferences
 * reach them: [primary] for the legacy web services (mobile.json, read with the app's Gson, as
 * ApiResponse), [secondary] and [mainRetrofit] for the b2c API (read with kotlinx serialization),
 * [auth] for the account calls.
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
