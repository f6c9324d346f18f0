package app.locality.search

import androidx.fragment.app.viewModels
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.account.SwitchLambda

/**
 * The fragment's [SearchModeViewModel], made on first use by its factory, app.account.SwitchLambda
 * kind 13: the search modes come from the app's flags (drawing and metro as the config allows), the
 * recent searches from the search repository's sync coordinator, and picked searches are saved to
 * the app's search store.
 */
internal fun SearchModeFragment.lazyViewModel(): Lazy<SearchModeViewModel> = viewModels {
    viewModelFactory {
        initializer { SwitchLambda(this@lazyViewModel, 13)(createSavedStateHandle()) as SearchModeViewModel }
    }
}
