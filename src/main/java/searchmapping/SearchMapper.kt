package searchmapping

import it.mivenia.android.search.data.entity.Search

/**
 * Turns stored searches into the searches that the screens work on.
 */
object SearchMapper {

    /**
     * A copy of [search], renamed to [name] when one is given; null when there is no search.
     */
    @JvmStatic
    fun map(search: Search?, name: String?): Search? =
        search?.copy()?.also { copy -> if (name != null) copy.name = name }
}
