package metro

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The metro screen's own state: the tab shown, whether the suggestions are closed, whether clicks
 * on the map are ignored, whether the cities are loading, and whether the user follows the search.
 */
@Parcelize
data class SubscriptionState(
    val currentTab: TabTag,
    val closeSuggestion: Boolean,
    val disabledOnClick: Boolean,
    val updateProgressStatus: Boolean,
    val hasSubscription: Boolean,
) : Parcelable
