package app.editsearch

import it.mivenia.android.search.data.entity.Search

/**
 * How the search editor ended: the edited [search], if it sent one back, and the [action] the user
 * asked for ("result_search_action": 0 deleted, 1 edited, 2 manage the saved searches, 3 open all
 * the filters).
 */
class EditSearchResult(searchEdited: Search?, resultAction: Int?) {

    val search: Search? = searchEdited

    val action: Int? = resultAction
}
