package locator

import android.content.Context
import app.common.util.LocaleHelper
import app.geo.zone.ZoneSelectionHelper
import config.AppConfig
import it.mivenia.android.R
import locality.suggestion.LocalitySuggestionSource

/** Builds the dependencies of the zone screen. */
object AppLocator {

    /** Counts and formats the zones that the user selects. */
    fun provideTracker(): ZoneSelectionHelper = ZoneSelectionHelper(AppConfig())

    /** The settings that the screen reads. */
    fun provideSettings(context: Context): AppConfig = AppConfig()

    /**
     * Makes the suggestions that name the chosen place, such as "Athens • 3 zones", in the
     * language of the app.
     */
    fun provideLocalityRepository(context: Context): LocalitySuggestionSource = LocalitySuggestionSource(
        context.getString(R.string.zona),
        context.getString(R.string.select_zones_title),
        LocaleHelper.getCountryCode(),
        provideTracker(),
        AppConfig(),
    )
}
