package app.auth.ui

import app.auth.api.AuthApi
import network.RetrofitProvider

/** Builds what the account screens talk to the auth service with. */
object ActionBarHelper {

    /** The API of the auth endpoints, on the app's retrofit of the account calls. */
    @JvmStatic
    fun createAuthApi(): AuthApi = RetrofitProvider.auth.getApiRetrofit().create(AuthApi::class.java)
}
