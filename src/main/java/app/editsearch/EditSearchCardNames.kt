package app.editsearch

import android.view.View
import app.search.RealTimeNotification
import app.search.SearchesCount
import app.search.TooManyRealTimeNotificationSearches
import app.search.TooManyResultsForDailyNotification
import app.search.TooManyResultsForRealTimeNotification
import it.mivenia.android.search.presentation.CardLayout
import it.mivenia.android.search.presentation.edit.EditSearchFilterCardBodySection
import it.mivenia.android.widget.OverFlowLayout

/** The body of the card, as the edit screen's collectors read it: [CardLayout.getBody]. */
internal val <B : View> CardLayout<B, *>.body: B
    get() = getBody()

/** The searches with immediate alerts of the state: [RealTimeNotification.realTimeNotificationSearchesCount]. */
internal val RealTimeNotification.realTimeSearchesCount: SearchesCount
    get() = realTimeNotificationSearchesCount

/** The searches with immediate alerts of the state, over their limit. */
internal val TooManyRealTimeNotificationSearches.realTimeSearchesCount: SearchesCount
    get() = realTimeNotificationSearchesCount

/** The searches with immediate alerts of the state. */
internal val TooManyResultsForDailyNotification.realTimeSearchesCount: SearchesCount
    get() = realTimeNotificationSearchesCount

/** The searches with immediate alerts of the state. */
internal val TooManyResultsForRealTimeNotification.realTimeSearchesCount: SearchesCount
    get() = realTimeNotificationSearchesCount

/** The chips of the filter card: [EditSearchFilterCardBodySection.overFlowLayout]. */
internal val EditSearchFilterCardBodySection.filtersLayout: OverFlowLayout
    get() = overFlowLayout

/** Shows [labels] as chips, with [values] behind the expand chip: [OverFlowLayout.showItems]. */
internal fun OverFlowLayout.setItems(labels: List<CharSequence>, values: List<CharSequence>) =
    showItems(labels, values)
