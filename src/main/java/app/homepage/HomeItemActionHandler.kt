/*
 * A two-argument handler for home item events, picked by kind. Kind 0 takes an ad model and its
 * list position, tracks the tap as highlighted or marked, and then either opens the ad detail or
 * raises the expired-ad dialog. Other kinds check that the arguments are a String and a Bundle,
 * then continue the publish flow.
 */
package app.homepage

import android.os.Bundle
import app.ad.model.AdUiModel
import app.homepage.tracking.HighlightedAdClicked
import app.homepage.tracking.MarkedAdClicked
import app.navigation.AdDetailEvent
import app.presentation.ResetDialogEvent

internal class HomeItemActionHandler(
    private val kind: Int,
    private val fragment: HomePageFragment
) : Function2<Any?, Any?, Any?> {

    /** The same listener, built with its fragment first, as the home page builds it ([HomePageHandlers]). */
    constructor(fragment: HomePageFragment, kind: Int) : this(kind, fragment)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val model = p1 as AdUiModel
                val position = p2 as Int
                val viewModel = fragment.viewModel
                val highlighted = model.isHighlighted()
                val analytics = viewModel.analytics
                val status = model.status
                if (highlighted) {
                    analytics.track(HighlightedAdClicked(position))
                } else if (status and 2 != 0) {
                    analytics.track(MarkedAdClicked(position))
                }
                if (!model.isExpired) {
                    // A model that is not expired must carry an ad, or the !! throws. The detail
                    // event gets a copy of that ad along with the model's status.
                    val ad = model.ad!!
                    val adCopy = ad.copy()
                    viewModel.postEvent(AdDetailEvent(adCopy, status))
                } else {
                    val dialogEvent = ResetDialogEvent
                    // An expired ad posts no navigation event; the dialog value is picked up by
                    // the kind 7 collector.
                    viewModel.dialogFlow.value = dialogEvent
                }
                return Unit
            }
            else -> {
                p1 as String
                p2 as Bundle
                fragment.publishAdFlow.continueFlow()
                return Unit
            }
        }
    }
}
