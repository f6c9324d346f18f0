/*
 * Builds the SelectLocalityViewModel from a SavedStateHandle by reading the fragment's arguments
 * into a SelectZoneArgs and gathering its dependencies from AppLocator, AppHelpers and
 * ServiceLocator. Each call creates one LocalityCache, which the locality service and the use case
 * then share.
 */
package zone

import androidx.lifecycle.SavedStateHandle
import bundles.BundleUtils
import cache.LocalityCache
import app.log.AppHelpers
import it.mivenia.android.domain.DomainModule
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import locator.AppLocator
import reader.SettingsReader
import usecase.LocalityUseCase

// Lambda for ViewModel factory
class ZoneFactoryLambda(
    private val fragment: SelectZoneFragment
) : Function1<SavedStateHandle, SelectLocalityViewModel> {
    override fun invoke(savedStateHandle: SavedStateHandle): SelectLocalityViewModel {
        // requireContext and requireArguments throw if the fragment is detached or has no
        // arguments, so the factory must run while the fragment is attached.
        val context = fragment.requireContext()
        val localityRepository = AppLocator.provideLocalityRepository(context)
        val cache = LocalityCache()
        val localityService = AppHelpers.createLocalityService(context, cache)
        val useCase = LocalityUseCase(localityService, cache)
        // location_args is required: the !! throws a NullPointerException if it is missing or not
        // a Location, while city_suggestion may be null.
        val location = BundleUtils.getParcelableCompat(
            fragment.requireArguments(),
            "location_args",
            Location::class.java
        )!!
        val suggestion = BundleUtils.getParcelableCompat(
            fragment.requireArguments(),
            "city_suggestion",
            LocalitySearchSuggestion::class.java
        )
        // A missing flag falls back to its default here; only is_new_search_args defaults to true.
        val isUrbanArea = fragment.arguments?.getBoolean("urban_area_search", false) ?: false
        val isNewSearch = fragment.arguments?.getBoolean("is_new_search_args", true) ?: true
        val isFromEdit = fragment.arguments?.getBoolean("is_from_edit_search", false) ?: false
        val isFromSearchInput = fragment.arguments?.getBoolean("is_from_search_input", false) ?: false
        val title = fragment.getString(2131952998)
        val args = SelectZoneArgs(
            location,
            suggestion,
            isNewSearch,
            isUrbanArea,
            isFromEdit,
            isFromSearchInput,
            title
        )
        val appConfig = ServiceLocator.config
        DomainModule.ensureInitialized()
        val tracker = AppLocator.provideTracker()
        val settings = AppLocator.provideSettings(context)
        val settingsReader = SettingsReader(settings)
        // The same appConfig goes both to the view model and to getSharedClient.
        return SelectLocalityViewModel(
            appConfig,
            tracker,
            localityRepository,
            settingsReader,
            useCase,
            AppHelpers.getSharedClient(context, appConfig),
            savedStateHandle,
            args
        )
    }
}
