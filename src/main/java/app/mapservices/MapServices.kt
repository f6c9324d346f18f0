package app.mapservices

import app.maps.MapProvider
import it.mivenia.android.domain.ServiceLocator

/** The map services of the app, built from its environment config. */
object MapServices {

    /** Builds still map images of locations; reads the config when first used. */
    @JvmStatic
    val mapProvider: MapProvider by lazy { MapProvider(ServiceLocator.config) }
}
