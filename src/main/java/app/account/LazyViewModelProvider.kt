package app.account

import app.language.LanguageStore
import app.login.UserManager
import app.tracking.TrackingDelegate
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * The user's account as the login, auto-login and logout flows share it: logins go through
 * [repository], a login keeps the user's language in [languageStore] and [userManager], and
 * [listener] hears when a login finds the user's profile incomplete. [state] is where the account
 * stands: a flow that ends sets it back to null, and so does a logout.
 *
 * Built with a kind instead (kind 1, NetworkUtils and the geocoder client), it is the builder of a
 * REST client: [client], the base URL, [callAdapterFactories] and [converterFactories], in their
 * order, go into the Retrofit that [build] gives.
 */
class LazyViewModelProvider {

    lateinit var repository: TrackingDelegate

    lateinit var languageStore: LanguageStore

    lateinit var userManager: UserManager

    constructor(repository: TrackingDelegate, languageStore: LanguageStore, userManager: UserManager) {
        this.repository = repository
        this.languageStore = languageStore
        this.userManager = userManager
    }

    /**
     * The account as the email login's view model gets it (RecoverPasswordLambda): the HTTP cache
     * and the app's settings come beside the three parts, and [kind] 0 is the account role; the
     * account's flows read only the three parts.
     */
    constructor(
        repository: TrackingDelegate,
        languageStore: LanguageStore,
        @Suppress("UNUSED_PARAMETER") cache: okhttp3.Cache,
        userManager: UserManager,
        @Suppress("UNUSED_PARAMETER") config: config.AppConfig,
        @Suppress("UNUSED_PARAMETER") kind: Int,
    ) : this(repository, languageStore, userManager)

    /** The REST-client builder (kind 1). */
    constructor(@Suppress("UNUSED_PARAMETER") kind: Int)

    /** The HTTP client the built REST client calls through. */
    @JvmField
    var client: OkHttpClient? = null

    private var baseUrl: String? = null

    /** The call adapter factories, asked in this order. */
    @JvmField
    val callAdapterFactories: MutableList<CallAdapter.Factory> = ArrayList()

    /** The converter factories, asked in this order. */
    @JvmField
    val converterFactories: MutableList<Converter.Factory> = ArrayList()

    /** The base URL of every relative path of the services. */
    fun setBaseUrl(url: String) {
        baseUrl = url
    }

    /** The same as [setBaseUrl], as the geocoder client names it. */
    fun baseUrl(url: String) = setBaseUrl(url)

    /** The REST client of these parts; the client and the base URL must be set. */
    fun build(): Retrofit {
        val builder = Retrofit.Builder().client(requireNotNull(client)).baseUrl(requireNotNull(baseUrl))
        callAdapterFactories.forEach { builder.addCallAdapterFactory(it) }
        converterFactories.forEach { builder.addConverterFactory(it) }
        return builder.build()
    }

    /** Where the account stands; null when no flow is under way. */
    @Volatile
    var state: Any? = null

    /** Told when a login finds the profile incomplete; by default the profile becomes the [state]. */
    @JvmField
    var listener: ProfileListener = ProfileListener { profile -> state = profile }

    /** The user has logged out: nothing of the account's flows is left. */
    fun onLogout() {
        state = null
    }

    /** One-tap sign-in is offered only while no user is signed in. */
    fun canShowOneTapSignIn(): Boolean = userManager.getCurrentUser()?.isLogged != true

    /** Hears about the profile of the user who has just logged in. */
    fun interface ProfileListener {

        /** The logged-in user's [profile] (null when not known) misses data the user must fill in. */
        fun onIncompleteProfile(profile: Any?)
    }
}
