package emptystate

import android.content.Context
import app.emptyview.EmptyViewUiModel
import it.mivenia.android.R

/**
 * Builds the empty state of an ads list from the list type: 0 the recently viewed ads, 1 the
 * saved ones, 2 the hidden ones, 3 a search's results. A signed-out user of the saved or hidden
 * list is offered to log in; every other user is offered to start a search.
 */
class EmptyViewFactory(private val context: Context) {

    /** The empty state of the list of [type], or null for a type with none. */
    fun create(type: Int, isUserLogged: Boolean): EmptyViewUiModel? {
        // The lists' own empty texts (ads_list_empty_*) are their count's, which a list's toolbar
        // shows: the empty view tells what the list holds.
        val message = when (type) {
            0 -> R.string.ads_list_empty_recent_message
            1 -> R.string.ads_list_empty_saved_message
            2 -> R.string.ads_list_empty_hidden_message
            3 -> R.string.search_results_empty
            else -> return null
        }
        val action = if (!isUserLogged && (type == 1 || type == 2)) {
            R.string.saved_searches_empty_action_login
        } else {
            R.string.saved_searches_empty_action_search
        }
        return EmptyViewUiModel(
            title = context.getString(message),
            subtitle = null,
            actionName = context.getString(action),
        )
    }
}
