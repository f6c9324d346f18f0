package app.common

import ad.listing.card.AdsListContainerFragment
import ad.listing.card.AdsListContainerViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.platform.Holder
import app.sorting.SortingRepository
import config.AppConfig
import di.RepositoryProvider

/**
 * Builds the view model of [fragment] from its saved state; [kind] 11 builds the one of an ads
 * list container, for the list type of its arguments.
 */
class FragmentFunction(private val fragment: AdsListContainerFragment, val kind: Int) : (SavedStateHandle) -> ViewModel {

    override fun invoke(savedState: SavedStateHandle): ViewModel {
        val context = fragment.requireContext()
        return AdsListContainerViewModel(
            RepositoryProvider.provideAdRepository(context, AppConfig()),
            fragment.listType,
            Holder(context, kind),
            SortingRepository(),
            savedState,
        )
    }
}
