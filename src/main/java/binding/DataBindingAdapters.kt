package binding

import app.geo.zone.ZoneSelectionHelper
import config.AppConfig

/**
 * Gives the helpers that the edit search screen's bindings use.
 */
object DataBindingAdapters {

    /**
     * A helper that formats and parses the selected zones with the app's default configuration.
     */
    @JvmStatic
    fun getZoneSelectionHelper(): ZoneSelectionHelper = ZoneSelectionHelper(AppConfig())
}
