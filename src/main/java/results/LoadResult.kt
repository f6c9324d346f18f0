package results

import api.DebugMetaItem
import it.mivenia.android.annotations.minification.KeepGsonModel

/**
 * One page of the user's contacts as the server gives it: how many there are in all ([total]),
 * the contacts of this page, and how far the next page starts after this one ([nextOffset]).
 */
@KeepGsonModel
data class LoadResult(
    val total: Int,
    val items: List<DebugMetaItem>,
    val nextOffset: Int,
)
