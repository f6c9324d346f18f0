package search.ui.model

import android.os.Parcelable

/**
 * How a search's results open: plainly, from a notification, or showing the unread new ads first.
 * It travels with the search to the results screen, so every mode is Parcelable.
 */
abstract class SearchMode : Parcelable
