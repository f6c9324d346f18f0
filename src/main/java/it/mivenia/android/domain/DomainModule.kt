package it.mivenia.android.domain

import app.environment.AppConfig
import com.google.gson.Gson
import gr.spitogatos.android.SpitogatosApplication
import it.mivenia.android.presentation.BaseApplication

/**
 * The domain layer as the screens reach it: the application, the configuration of its market and
 * the services it makes, all held by [ServiceLocator].
 */
object DomainModule : startup.StartUpChecker {

    /** The application that provides the services. */
    val provider: BaseApplication
        get() = ServiceLocator.provider

    fun config(): AppConfig = ServiceLocator.config

    fun getConfig(): AppConfig = ServiceLocator.config

    fun application(): SpitogatosApplication = ServiceLocator.application

    fun gson(): Gson = ServiceLocator.getGson()

    /** The market that the screens are routed for; its current() is the one the app runs for. */
    fun router(): DomainProvider = DomainProvider

    /**
     * Makes sure that the configuration of the market is built; the application builds it when it
     * starts, so this builds it only for a screen restored before the application finished.
     */
    fun initialize() {
        try {
            ServiceLocator.config
        } catch (e: UninitializedPropertyAccessException) {
            application().initDomainProvider()
        }
    }

    fun ensureInitialized() = initialize()

    /** The data of the first start is the configuration of the market: ready once it is built. */
    override fun isReady(): Boolean =
        try {
            ServiceLocator.config
            true
        } catch (e: UninitializedPropertyAccessException) {
            false
        }

    /** Builds the configuration of the market where it is not built yet ([initialize]). */
    override suspend fun awaitReady() = initialize()

    /** The services of the domain: the same module. */
    fun services(): DomainModule = this

    /** The consent manager of the app, or null when the market asks for no consent. */
    fun consentManager(): Any? = application().consentProvider()
}
