package app.filters

import app.geo.zone.ZoneSelectionHelper
import config.AppConfig

/**
 * Builds the helpers that the search filters work with.
 */
object SearchFilterUtils {

    /**
     * The helper that writes the zones selected in a search's filters.
     */
    @JvmStatic
    fun create(): ZoneSelectionHelper = ZoneSelectionHelper(AppConfig())
}
