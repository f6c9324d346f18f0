package ad.detail.action

import android.view.View
import app.presentation.TabsFragment
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons

/**
 * A view action that runs once, picked by [kind]; [target] and [argument] are cast to the types
 * that the kind needs, so they must match it.
 */
class ViewCallback(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            // Once the tabs screen's tab layout is attached, its presenter is refreshed a first time:
            // later refreshes follow the changes of the notifications and of the user.
            14 -> (argument as TabsFragment).presenter.refresh()
            // Before their first draw, the contact buttons record where their laid-out view stands:
            // later state changes are compared with that top.
            26 -> (target as AdDetailAdvertiserContactButtons).lastTop = (argument as View).top
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
