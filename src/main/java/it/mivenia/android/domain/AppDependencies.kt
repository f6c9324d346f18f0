package it.mivenia.android.domain

import mapprovider.MapProvider

/**
 * What the map search screen takes from the application: the map services, started once, and the
 * settings of the map.
 */
object AppDependencies {

    /** Starts the application's map services, before any of them is read. */
    fun ensureInitialized() = ServiceLocator.warmUp()

    /** Gives the maps of the map fragments. */
    fun mapProvider(): MapProvider = ServiceLocator.createLocationRepository()

    fun settings(): Settings = Settings(ServiceLocator.getConfig())

    /** The map settings of [config]. */
    class Settings(private val config: app.environment.AppConfig) {

        /** The center of the map before a search moves it: latitude, then longitude. */
        fun defaultMapCenter(): List<Double> = config.defaultCenter

        /** The map's buttons are hidden when the app has no map features. */
        fun isMapButtonsDisabled(): Boolean = !config.isMapsEnabled

        /** The second button draws an area, when drawing is enabled. */
        fun isSecondaryButtonEnabled(): Boolean = config.isDrawAreaEnabled()
    }
}
