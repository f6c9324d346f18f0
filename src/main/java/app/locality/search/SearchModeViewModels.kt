package app.locality.search

import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.log.AppHelpers
import app.search.suggestions.SearchTypeFilter
import it.mivenia.android.domain.ServiceLocator

/**
 * The fragment's [SearchModeViewModel], made on first use: recent searches and search modes come
 * from the search repository's sync coordinator, and picked searches are saved to the app's search
 * store.
 */
internal fun SearchModeFragment.lazyViewModel(): Lazy<SearchModeViewModel> = viewModels {
    viewModelFactory {
        initializer {
            val context = requireContext().applicationContext
            val repository = AppHelpers.createSearchRepository(context, ServiceLocator.getConfig())
            val coordinator = AppHelpers.createSyncCoordinator(context, repository)
            SearchModeViewModel(
                SearchTypeFilter().apply { helper = coordinator },
                coordinator,
                context.contentResolver,
                AppHelpers.createSearchStore(context),
            )
        }
    }
}
