package di

import android.content.Context
import app.auth.SessionManager
import app.auth.api.AuthApi
import app.common.util.NetworkUtils
import app.environment.AppConfig
import app.http.body.HttpClient
import app.login.UserManager
import app.util5.ObjectHolder
import com.google.android.gms.internal.measurement.I1_2
import it.mivenia.android.domain.ServiceLocator

/** Builds what the account screens need: the session, the settings and the account service. */
object ActionBarHelper {

    /** The users of the device, whose session the account calls carry. */
    @JvmStatic
    fun sessionManager(): UserManager = SessionManager.from(ServiceLocator.application)

    /** The settings of the app's environment, with the address of its services. */
    @JvmStatic
    fun settingsProvider(): AppConfig = ServiceLocator.config

    /** The HTTP client of the app's services. */
    @JvmStatic
    fun httpClient(context: Context): HttpClient = NetworkUtils.instance.getHttpClient()

    /**
     * The account service, over [client], at the services' address in the settings that [module]
     * holds with the session: the address of the other account calls, which a debuggable build
     * may take from its "ws_base_url" setting.
     */
    @JvmStatic
    fun createProfileApi(module: I1_2, client: HttpClient): AuthApi {
        val config = module.c as AppConfig
        val address = ObjectHolder(config, ServiceLocator.getApplication()).getWebSocketBaseUrl() + config.apiPath
        return NetworkUtils.instance.createRetrofit(address, client).create(AuthApi::class.java)
    }
}
