/*
 * Routes clicks from the recent searches section to the fragment's view model. The show-all button
 * sends ShowAllRecentSearches, and an item click opens the tapped search and saves it again
 * through a row search session that use closes afterwards.
 */
package app.locality.search

import android.view.View
import app.main.events.SearchDetail2
import app.events.ShowAllRecentSearches
import app.homepage.ApplicationContext as OnShowAllClickListener
import app.homepage.ContextRequiredEvent as OnItemClickListener
import it.mivenia.android.search.domain.model.RowSearch

class RecentSearchClickListener(
    private val fragment: SearchModeFragment,
) : OnShowAllClickListener,
    OnItemClickListener {

    override fun onButtonClick(view: View) {
        fragment.viewModel.onEvent(ShowAllRecentSearches)
    }

    override fun onItemClick(viewId: Int, data: Any?) {
        // data must be a RowSearch or the cast throws; a row whose search is null is ignored.
        with(data as RowSearch) {
            search?.let {
                with(fragment.viewModel) {
                    onEvent(SearchDetail2(search = it))
                    preferences.openRowSearchManager().use { session ->
                        session.saveSearch(it, it.key)
                    }
                }
            }
        }
    }
}
