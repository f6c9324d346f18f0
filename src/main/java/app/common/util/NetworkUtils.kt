/*
 * Builds and keeps the app's HTTP clients and REST clients as lazily created singletons, and
 * offers helpers that read session cookies and error bodies from responses and add default
 * language, currency and measure parameters. The @Synchronized getters build their object on the
 * first call and return the stored one afterwards. getApiRetrofit and getRelativeApiRetrofit run
 * on getAltHttpClient, getZalreTixRetrofit runs on getHttpClient, and getMainRetrofit assembles
 * its own client. The fair lock and lazyHolder are shared by the session interceptors of both HTTP
 * clients and by the main client's authenticator; the lock also goes to its bearer expiry
 * interceptor.
 */
package app.common.util

import app.account.LazyViewModelProvider
import app.account.ProfileLoader
import app.ad.continuation.StateHolder
import app.api.error.ApiError
import app.auth.SessionManager
import app.compat.CompatHelper
import app.data.adapter.ApplicationLogger
import app.di.ServiceFactory
import app.helpers.AppUtils
import app.http.body.Call
import app.http.body.ClientBuilder
import app.http.body.HeaderList
import app.http.body.HttpClient
import app.http.body.MediaTypeParser
import app.http.connection.ConnectionSpec
import app.http.gson.GsonConverterFactory
import app.http.interceptor.CacheInterceptor
import app.http.interceptor.InterceptorChain
import app.http.internal.IoUtils
import app.http.rest.ApiResponse2
import app.http.rest.CallAdapterFactory
import app.http.rest.RestClient
import app.http.serialization.SerializationConverterFactory
import app.logger.HttpLogger
import app.logging.AppLogger
import app.network.converters.ScalarTypeConverterFactory
import app.serialization.JsonHolder
import app.session.SessionAuthenticator
import app.session.interceptor.BearerExpirationInterceptor
import app.session.interceptor.SessionInterceptor
import app.session.interceptor.UserAuthInterceptor
import app.session.token.TokenExpirationChecker
import app.text.UrlUtils
import app.useragent.UserAgentHolder
import app.util5.ObjectHolder
import gr.spitogatos.android.SpitogatosApplication
import io.sentry.okhttp.SentryOkHttpInterceptor
import it.mivenia.android.data.ApiServerException
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.messaging.data.model.MessagingDataSource
import it.mivenia.android.profile.login.domain.model.SessionCookie
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

object NetworkUtils {

    /**
     * Client cached by getHttpClient. It is built only while this is null, so resetting it to null
     * makes the next call build a fresh one.
     */
    @JvmField
    var httpClient: HttpClient? = null
    /**
     * Client cached by getAltHttpClient; getApiRetrofit and getRelativeApiRetrofit run on it.
     */
    @JvmField
    var altHttpClient: HttpClient? = null
    @JvmField
    var apiRetrofit: RestClient? = null
    @JvmField
    var apiRelativeRetrofit: RestClient? = null
    @JvmField
    var secondaryRetrofit: RestClient? = null
    @JvmField
    var tertiaryRetrofit: RestClient? = null
    @JvmField
    var zalreTixRetrofit: RestClient? = null
    /**
     * Cached by getMainRetrofit; parseBodyOrNull also converts error bodies through it.
     */
    @JvmField
    var mainRetrofit: RestClient? = null
    @JvmField
    val fromTabBarParams: Map<String, String> = mapOf("from" to "appTabBar")
    @JvmField
    val fromUserMenuParams: Map<String, String> = mapOf("from" to "appUserMenu")
    @JvmField
    val fromHomeParams: Map<String, String> = mapOf("from" to "homeMobile")
    @JvmField
    val fromSearchListParams: Map<String, String> = mapOf("from" to "appSearchList")
    /**
     * Created on first access, then shared by both session interceptors and the authenticator. The
     * invoke result of MessagingDataSource(13) is cast to ProfileLoader, so another type fails
     * with ClassCastException at that first access.
     */
    @JvmField
    val lazyHolder = lazy { MessagingDataSource(13)() as ProfileLoader }
    /**
     * Fair ReentrantLock, so waiting threads take it in arrival order. Both session interceptors,
     * the bearer expiry interceptor and the session authenticator get this one instance.
     */
    @JvmField
    val lock = ReentrantLock(true)

    /** This object, for the callers that reach it as an instance. */
    @JvmField
    val instance: NetworkUtils = this

    /** The same as [fromUserMenuParams]. */
    @JvmField
    val userMenuParams: Map<String, String> = fromUserMenuParams

    @JvmStatic
    fun getInstance(): NetworkUtils = this

    /** The REST client of the legacy web service, as [getApiRetrofit] builds it. */
    @JvmStatic
    fun getRetrofitClient(): RestClient = getApiRetrofit()

    /** The same as [getRetrofitClient]. */
    fun retrofit(): RestClient = getApiRetrofit()

    /** The session cookies that [response] sets, as [extractSessionCookies] reads them. */
    fun parseBody(response: ApiResponse2): ArrayList<SessionCookie> = extractSessionCookies(response)

    /**
     * Returns a copy of the chain's request with a User-Agent header taken from UserAgentHolder.
     * It does not proceed the chain, so the caller must send the result on. addHeader appends, so
     * an existing User-Agent header stays alongside the new one.
     */
    fun addUserAgent(chain: InterceptorChain): okhttp3.Request {
        val builder = chain.request().newBuilder()
        val userAgent = UserAgentHolder.userAgentData
        builder.addHeader("User-Agent", userAgent)
        return builder.build()
    }


    /**
     * Decodes the error body text as an ApiError with the shared JsonHolder parser. A null
     * response, a missing error body or any Throwable while reading or decoding gives null.
     */
    fun parseErrorBody(response: ApiResponse2?): ApiError? {
        return try {
            response?.errorBody?.let {
                JsonHolder.json.decodeFromString(
                    ApiError.serializer(),
                    it.string()
                )
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Collects PHPSESSID and IMMSESSID cookies from every set-cookie header. Each header is split
     * on ';' and only pieces starting with one of those names are kept, which drops attributes
     * such as path. Each kept piece is split on '=' and its first two parts become name and value,
     * so 'PHPSESSID=abc; path=/' yields SessionCookie(PHPSESSID, abc).
     */
    fun extractSessionCookies(response: ApiResponse2): ArrayList<SessionCookie> {
        return response.rawResponse.headers.values("set-cookie").flatMap { singleCookie ->
            val splitSessionCookie = singleCookie.split(";")
            splitSessionCookie
                .filter { cookie ->
                    cookie.startsWith("PHPSESSID") || cookie.startsWith("IMMSESSID")
                }
                .map {
                    val split = it.split("=")
                    SessionCookie(
                        split[0],
                        split[1]
                    )
                }
        }.toCollection(ArrayList())
    }

    /**
     * Parses an Error Body. Returns object if it's possible or it returns null
     */
    fun parseBodyOrNull(response: ApiResponse2): ApiError? {
        // Converts the error body with the ApiError converter of the main REST client, building
        // that client first if it does not exist yet. A missing error body gives null without
        // logging; any exception is logged under NetworkUtils and also gives null.
        return try {
            response.errorBody?.let {
                getMainRetrofit().responseBodyConverter<ApiError>(
                    ApiError::class.java,
                    arrayOfNulls<Annotation>(0)
                ).convert(
                    it
                )
            }
        } catch (e: Exception) {
            AppLogger.logException("NetworkUtils", e)
            null
        }
    }

    /**
     * Builds the shared client once, adding in this order: the protection interceptors from
     * ServiceLocator, user auth with true, the session interceptor, NetworkInterceptor 2 then 1,
     * Sentry, the connection spec, and the registered listeners. Each later call returns the same
     * instance until httpClient is reset.
     */
    @Synchronized
    fun getHttpClient(): HttpClient {
        if (httpClient == null) {
            val builder = newClientBuilder()
            val createProtectionInterceptors = ServiceLocator.createProtectionInterceptors()
            createProtectionInterceptors.forEach { it -> builder.addInterceptor(it) }
            builder.addInterceptor(
                UserAuthInterceptor(
                    SessionManager.from(ServiceLocator.getApplication()),
                    true
                )
            )
            val application = ServiceLocator.getApplication()
            val userManager = SessionManager.from(application)
            val appJsonDecodingException = ApplicationLogger(16)
            val sessionInterceptor = SessionInterceptor(
                userManager,
                lazyHolder,
                lock,
                appJsonDecodingException
            )
            builder.addInterceptor(sessionInterceptor)
            val networkInterceptor = NetworkInterceptor(2)
            builder.addInterceptor(networkInterceptor)
            val networkInterceptor2 = NetworkInterceptor(1)
            builder.addInterceptor(networkInterceptor2)
            val sentryOkHttpInterceptor = SentryOkHttpInterceptor()
            builder.addInterceptor(sentryOkHttpInterceptor)
            val connectionSpec = createConnectionSpec()
            builder.addInterceptor(connectionSpec)
            val listeners = ServiceLocator.provider.registeredListeners
            listeners.forEach { interceptor ->
                builder.addInterceptor(interceptor)
            }
            httpClient = HttpClient(builder)
        }

        return  this.httpClient!!
    }

    @Synchronized
    fun getAltHttpClient(): HttpClient {
        if (altHttpClient == null) {
            val builder = newClientBuilder()
            val createProtectionInterceptors = ServiceLocator.createProtectionInterceptors()
            val protectionIterator = createProtectionInterceptors.iterator()

            while(protectionIterator.hasNext()) {
                val interseptor = protectionIterator.next()
                builder.addInterceptor(interseptor)
            }

            val userAuth = UserAuthInterceptor(SessionManager.from(ServiceLocator.getApplication()), true)
            builder.addInterceptor(userAuth)
            val application = ServiceLocator.getApplication()
            // This is the only difference from getHttpClient's chain: the session interceptor
            // comes from app.session.interceptor2, while every other step and its order match.
            val sessionInterseptor = app.session.interceptor2.SessionInterceptor(
                SessionManager.from(application),
                this.lazyHolder,
                this.lock,
                ApplicationLogger(16)
            )
            builder.addInterceptor(sessionInterseptor)
            builder.addInterceptor(NetworkInterceptor(2))
            builder.addInterceptor(NetworkInterceptor(1))
            val sentryImpl = SentryOkHttpInterceptor()
            builder.addInterceptor(sentryImpl)
            val connectionSpec = createConnectionSpec()
            builder.addInterceptor(connectionSpec)
            val listenerIterator = ServiceLocator.provider.registeredListeners.iterator()

            while(listenerIterator.hasNext()) {
                val interseptor = listenerIterator.next()
                builder.addInterceptor(interseptor)
            }

            this.altHttpClient = HttpClient(builder)
        }

        return this.altHttpClient!!
    }


    /**
     * Builds the main REST client once, with an HTTP client of its own. That client has protection
     * interceptors, bearer expiry, cache, user auth with false, NetworkInterceptor 2 then 1,
     * Sentry, the connection spec and the listeners, plus a session authenticator. It has no
     * session interceptor. It uses a JSON SerializationConverterFactory and one call adapter,
     * where createRetrofit uses Gson and two.
     */
    @Synchronized
    fun getMainRetrofit(): RestClient {
        if (mainRetrofit == null) {


            val config = ServiceLocator.getConfig()
            val objectHolder = ObjectHolder(
                config,
                ServiceLocator.getApplication()

            )
            val retrofitBuilder = LazyViewModelProvider(1)
            val builder = newClientBuilder()

            val createProtectionInterceptors = ServiceLocator.createProtectionInterceptors()
            val protectionIterator = createProtectionInterceptors.iterator()

            while (protectionIterator.hasNext()) {
                builder.addInterceptor(protectionIterator.next())
            }

            val application = ServiceLocator.getApplication()
            val calendar = Calendar.getInstance(
                Locale.getDefault()
            )
            val sessionManager = SessionManager.from(application)
            // The services are wrapped in lazy, so ServiceFactory runs only when the interceptor
            // first reads them, not while the client is built. The casts to ProfileLoader and
            // AppInitializer are checked at that moment.
            val sessionServiceLazy = lazy { ServiceFactory(application, 3)() as ProfileLoader }
            val tokenExpirationChecker = TokenExpirationChecker()
            tokenExpirationChecker.calendar = calendar
            val tokenServiceLazy = lazy { ServiceFactory(application, 4)() as AppInitializer }
            val bearerExpirationInterceptor = BearerExpirationInterceptor(
                sessionManager,
                sessionServiceLazy,
                tokenExpirationChecker,
                tokenServiceLazy,
                this.lock,
                ApplicationLogger(16)
            )

            builder.addInterceptor(bearerExpirationInterceptor)
            val cache = AppUtils.createCache(ServiceLocator.getApplication())
            val cacheInterceptor = CacheInterceptor(
                cache
            )

            builder.addInterceptor(cacheInterceptor)
            val userManager = SessionManager.from(ServiceLocator.getApplication())

            // Passes false, where getHttpClient and getAltHttpClient pass true.
            val userAuth = UserAuthInterceptor(userManager, false)
            builder.addInterceptor(userAuth)


            val networkInterceptor = NetworkInterceptor(2)
            builder.addInterceptor(networkInterceptor)
            val networkInterceptor2 = NetworkInterceptor(1)
            builder.addInterceptor(networkInterceptor2)
            val sentryOkHttpInterceptor = SentryOkHttpInterceptor()
            builder.addInterceptor(sentryOkHttpInterceptor)
            val connectionSpec = createConnectionSpec()
            builder.addInterceptor(connectionSpec)

            val listeners = ServiceLocator.provider.registeredListeners
            listeners.forEach { interceptor ->
                builder.addInterceptor(interceptor)
            }

            val authenticatorApplication = ServiceLocator.getApplication()
            val authenticatorSessionManager = SessionManager.from(authenticatorApplication)

            // Here the ServiceFactory instance itself is the lazy initializer, so its result is
            // kept without a cast.
            val authServiceLazy = lazy(ServiceFactory(authenticatorApplication, 5))
            val appJsonDecodingException = ApplicationLogger(16)
            val sessionAuthenticator = SessionAuthenticator(
                authenticatorSessionManager,
                lazyHolder,
                authServiceLazy,
                this.lock,
                appJsonDecodingException
            )

            // The authenticator goes on the builder rather than into the interceptor list, and it
            // is set before HttpClient(builder) is created from it.
            builder.authenticator = sessionAuthenticator
            retrofitBuilder.client = HttpClient(builder)


            // Debuggable builds may override the base URL with the api_ws_base_url preference,
            // falling back to config.apiBaseUrl when it is absent or null; other builds always use
            // config.apiBaseUrl. The cast throws if the application is of another class.
            val isDebuggable =
                app.utils2.AppUtils.isDebuggable(objectHolder.application as SpitogatosApplication)
            val apiBaseUrl: String = if (isDebuggable) {
                objectHolder.getPreferences().getString("api_ws_base_url", config.apiBaseUrl)
                    ?: config.apiBaseUrl
            } else {
                config.apiBaseUrl
            }

            retrofitBuilder.setBaseUrl(apiBaseUrl)
            val callAdapterFactory = CallAdapterFactory(1)
            retrofitBuilder.callAdapterFactories.add(callAdapterFactory)
            val MediaType2 =  MediaTypeParser.parse("application/json")
            val compatHelper =
                CompatHelper(6)
            retrofitBuilder.converterFactories.add(
                SerializationConverterFactory(
                    MediaType2,
                    compatHelper
                )

            )

            retrofitBuilder.converterFactories.add(ScalarTypeConverterFactory.LAT_LNG_CONVERTER)
            retrofitBuilder.converterFactories.add(
                ScalarTypeConverterFactory.LNG_LAT_CONVERTER
            )
            mainRetrofit = retrofitBuilder.build()
        }

        return mainRetrofit!!
    }

    /**
     * Every client here starts from this builder, with connect, read and write timeouts of 60
     * seconds, each passed through IoUtils.checkDuration.
     */
    fun newClientBuilder(): ClientBuilder {
        val builder = ClientBuilder()
        val unit = TimeUnit.SECONDS
        builder.connectTimeout = IoUtils.checkDuration(60L, unit)
        builder.readTimeout = IoUtils.checkDuration(60L, unit)
        builder.writeTimeout = IoUtils.checkDuration(60L, unit)
        return builder
    }

    /**
     * The base URL is the web service base and config.apiPath joined by plain string
     * concatenation, so any separating slash must already be in one of them.
     */
    @Synchronized
    fun getApiRetrofit(): RestClient {

        if (apiRetrofit == null) {
            val config = ServiceLocator.getConfig()
            val objectHolder = ObjectHolder(
                config,
                ServiceLocator.getApplication()
            )
            apiRetrofit =
                createRetrofit(objectHolder.getWebSocketBaseUrl() + config.apiPath, getAltHttpClient())

        }


        return apiRetrofit!!
    }

    /**
     * Like getApiRetrofit, but UrlUtils.buildUrl joins the base, config.apiPath and api/ into the
     * URL; it also runs on the alternate client.
     */
    fun getRelativeApiRetrofit(): RestClient {
        if (apiRelativeRetrofit == null) {
            val config = ServiceLocator.getConfig()
            val objectHolder = ObjectHolder(
                config,
                ServiceLocator.getApplication()
            )
            apiRelativeRetrofit = createRetrofit(
                UrlUtils.buildUrl(objectHolder.getWebSocketBaseUrl(), config.apiPath, "api/"),
                getAltHttpClient()
            )
        }
        return apiRelativeRetrofit!!
    }

    /**
     * Returns a new ConnectionSpec with no cipher suites and level 4, the later assignment
     * replacing 1. Each of the three clients gets its own instance.
     */
    fun createConnectionSpec(): ConnectionSpec {
        HttpLogger(25)
        val connectionSpec = ConnectionSpec()
        connectionSpec.cipherSuites = emptySet()
        connectionSpec.level = 1
        connectionSpec.level = 4
        return connectionSpec
    }

    /**
     * Shared recipe of the Gson-based REST clients: the given HTTP client and base URL, call
     * adapters 1 and 2, the ServiceLocator Gson converter, then the two scalar converters. Each
     * call builds a new RestClient, and the getters do the caching.
     */
    fun createRetrofit(baseUrl: String, client: HttpClient): RestClient {
        val retrofitBuilder = LazyViewModelProvider(1)
        retrofitBuilder.client = client
        retrofitBuilder.setBaseUrl(baseUrl)
        retrofitBuilder.callAdapterFactories.add(CallAdapterFactory(1))
        retrofitBuilder.callAdapterFactories.add(CallAdapterFactory(2))
        val gson = ServiceLocator.getGson()
        retrofitBuilder.converterFactories.add(GsonConverterFactory(gson))
        retrofitBuilder.converterFactories.add(ScalarTypeConverterFactory.LAT_LNG_CONVERTER)
        retrofitBuilder.converterFactories.add(ScalarTypeConverterFactory.LNG_LAT_CONVERTER)
        return retrofitBuilder.build()
    }

    /**
     * The base URL is config.legacyApiUrl, or in debuggable builds the geo_sync_base_url
     * preference when it is set, with config.geoUpdatesPath appended by concatenation. This client
     * runs on getHttpClient.
     */
    @Synchronized
    fun getZalreTixRetrofit(): RestClient {
        if (zalreTixRetrofit == null) {
            val config = ServiceLocator.getConfig()
            val objectHolder = ObjectHolder(
                config,
                ServiceLocator.getApplication()
            )
            val isDebuggable =
                app.utils2.AppUtils.isDebuggable(objectHolder.application as SpitogatosApplication)
            val baseUrl: String = if (isDebuggable) {
                objectHolder.getPreferences().getString(
                    "geo_sync_base_url",
                    config.legacyApiUrl
                ) ?: config.legacyApiUrl

            } else {
                config.legacyApiUrl
            }
            zalreTixRetrofit = createRetrofit(baseUrl + config.geoUpdatesPath, getHttpClient())
        }
        return zalreTixRetrofit!!
    }

    /**
     * Fills language, currency and measure only where the map holds no non-null value, so caller
     * values win. A key mapped to null counts as absent and is overwritten.
     */
    fun addDefaultParams(params: MutableMap<String?, String?>) {
        if (params["language"] == null) {
            params["language"] = LocaleHelper.getSelectedLanguage()
        }
        if (params["currency"] == null) {
            params["currency"] = DownloadViewModelHolder.getCurrency()
        }
        if (params["measure"] == null) {
            params["measure"] = MeasureHelper.getMeasureSystem()
        }
    }

    /**
     * Returns the body only when the status is successful and the body is non-null. Otherwise it
     * throws ApiServerException with the parsed error, which may itself be null. The cast to T is
     * unchecked, so a wrong T fails later, where the value is used.
     */
    fun <T> getBodyOrThrow(response: ApiResponse2): T {
        if (response.rawResponse.isSuccessful) {
            val body = response.body
            if (body != null) {
                @Suppress("UNCHECKED_CAST")
                return body as T
            }
        }
        throw ApiServerException(parseErrorBody(response))
    }

    /**
     * Turns the map into query parameters. Each non-null value goes in through addQueryParam as
     * toString() and null values are skipped; then language, currency and measure are added
     * encoded when the map has no non-null value for them. A null map counts as empty. For
     * {page=2, language=null} the result holds page=2 plus the three defaults.
     */
    fun buildHeaders(params: MutableMap<String?, Any?>?): HeaderList {
        var paramsMap = params
        if (params == null) {
            paramsMap = LinkedHashMap()
        }
        val builder = StateHolder(16)
        if (paramsMap != null && !paramsMap.isEmpty()) {
            for (key in paramsMap!!.keys) {
                paramsMap!![key]?.let { builder.addQueryParam(key as String?, it.toString()) }
            }
        }
        if (paramsMap!!["language"] == null) {
            builder!!.addEncodedQueryParam("language", LocaleHelper.getSelectedLanguage())
        }
        if (paramsMap!!["currency"] == null) {
            builder!!.addEncodedQueryParam(
                "currency",
                DownloadViewModelHolder.getCurrency()
            )
        }
        if (paramsMap!!["measure"] == null) {
            builder!!.addEncodedQueryParam("measure", MeasureHelper.getMeasureSystem())
        }

        return HeaderList(
            builder!!.rateLimitUrl,
            builder!!.sessionManagerCompat
        )
    }
}
