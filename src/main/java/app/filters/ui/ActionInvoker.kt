/*
 * Depending on kind, either builds a search presenter for the owner fragment or submits its
 * current selection. Kind 0 passes the presenter the fragment's lifecycle, its "search_args"
 * Search argument, config, a data source, storage and the loading button. Kind 1 and any other
 * kind run the same submit steps.
 */
package app.filters.ui

import app.util2.CommonUtils
import compat.getParcelableCompat
import config.AppConfig
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.search.data.entity.Search
import search.view.SearchLifecycleObserver

class ActionInvoker(
    private val owner: ExpandableSelectionFragment,
    private val kind: Int
) : Function0<Any?> {

    override operator fun invoke(): Any? =
        when (kind) {
            // The callback given as the last argument copies buildResultMap() into the
            // environment's filters, so every submission carries the fragment's current choices.
            0 -> {
                with (ExpandableSelectionFragment.Companion) {
                    app.helpers.AppUtils.createSearchPresenter(
                        owner.viewLifecycleOwner.lifecycle,
                        owner.arguments?.getParcelableCompat("search_args", Search::class.java),
                        ServiceLocator.getConfig(),
                        CommonUtils.createDataSource(owner.requireContext(), AppConfig()),
                        app.helpers.AppUtils.buildStorage(owner.requireContext(), null),
                        owner.binding.loadingButton,
                        // Each submission first writes the fragment's selection into the filters.
                        { environment -> environment.updateFilters(owner.buildResultMap()) }
                    )
                }
            }

            1 -> {
                // Without a SearchLifecycleObserver, buildResultMap() is still called, but its
                // result is discarded.
                when (val presenter = owner.progressLazy.value) {
                    is SearchLifecycleObserver -> presenter.submitFilters()
                    else -> owner.buildResultMap()
                }
                // Unit is returned so invoke gives the same value whichever branch ran.
                Unit
            }

            else -> {
                when (val presenter = owner.progressLazy.value) {
                    is SearchLifecycleObserver -> presenter.submitFilters()
                    else -> owner.buildResultMap()
                }
                Unit
            }
        }
}
