package search.results2

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.search.data.entity.Search
import search.ui.model.SortOrderUiModel
import search.ui.model.StartMode

data class SearchResultsArgs(val search: Search,
                             val startMode: StartMode,
                             val sortOrder: SortOrderUiModel?) : Parcelable {

  /**
   * Nothing here holds file descriptors, so no content flags are reported.
   */
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(search, flags)
    dest.writeParcelable(startMode, flags)
    // The flag tells the creator whether a sort order follows. Fields must be read back in the
    // same order: search, startMode, flag, then sort order.
    if (sortOrder == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      sortOrder.writeToParcel(dest, flags)
    }
  }

  /** The search that the results open with. */
  val initialSearch: Search
    get() = search

  /** The sort order that the results open with, if any. */
  val searchSortOrder: SortOrderUiModel?
    get() = sortOrder

  /** How the results open, which tells where the search came from. */
  val searchViewTracking: StartMode
    get() = startMode

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SearchResultsArgs> = SearchResultsArgsCreator(0)
  }
}
