package ad.detail.presenter2

import android.view.View

/**
 * A section of the ad detail that takes itself off the screen when the ad has nothing to show in
 * it. A section that is a view is gone as a whole unless it hides only a part of itself.
 */
interface Hideable {

    fun hide() {
        (this as? View)?.visibility = View.GONE
    }
}
