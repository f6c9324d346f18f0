package app.di

import android.app.Application
import config.AppConfig
import javax.inject.Provider
import kotlinx.serialization.json.Json

/**
 * The app's dependency graph as its generated factories (AssetsProvider) reach it: the
 * [component] that holds the application and the providers of the shared objects.
 */
class FilterSource(val component: Component) {

    /**
     * The singleton component: the application module, and the providers of the JSON parser
     * ([observer]) and of the configuration ([cryptoManager]).
     */
    class Component(
        val applicationContextModule: ApplicationModule,
        val observer: Provider<Json>,
        val cryptoManager: Provider<AppConfig>,
    )

    /** The module that holds the [application]. */
    class ApplicationModule(val application: Application)
}
