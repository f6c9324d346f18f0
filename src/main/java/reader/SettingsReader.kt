package reader

import config.AppConfig

/** Reads from the app's [settings] what the zone screen offers. */
class SettingsReader(private val settings: AppConfig) {

    /** Whether the zones can be picked on a map too: the maps are enabled. */
    fun isEnabled(): Boolean = settings.isMapsEnabled()
}
