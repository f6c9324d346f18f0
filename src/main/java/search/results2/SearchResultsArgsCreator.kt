package search.results2

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.search.data.entity.Search
import search.ui.model.SearchMode
import search.ui.model.SortOrderUiModel

/**
 * Reads [SearchResultsArgs] back in the order that [SearchResultsArgs.writeToParcel] writes them:
 * the search, its start mode, then a flag telling whether a sort order follows ([kind] 0).
 */
class SearchResultsArgsCreator(@Suppress("UNUSED_PARAMETER") kind: Int) : Parcelable.Creator<SearchResultsArgs> {

    override fun createFromParcel(parcel: Parcel): SearchResultsArgs {
        val search = parcel.readParcelable<Search>(Search::class.java.classLoader)!!
        val startMode = parcel.readParcelable<SearchMode>(SearchMode::class.java.classLoader)!!
        val sortOrder = if (parcel.readInt() == 0) null else SortOrderUiModel.CREATOR.createFromParcel(parcel)
        return SearchResultsArgs(search, startMode, sortOrder)
    }

    override fun newArray(size: Int): Array<SearchResultsArgs?> = arrayOfNulls(size)
}
