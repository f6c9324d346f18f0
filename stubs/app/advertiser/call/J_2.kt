package app.advertiser.call

import android.graphics.Rect
import android.view.View
import androidx.appcompat.widget.ListPopupWindow

/**
 * Stand-in for the drop-down popup that appcompat's AppCompatSpinner keeps to itself: [G] is the
 * anchor, [E] the anchor's visible bounds, [s] sizes the list to the anchor, [g] and [m] show it
 * and [a] tells whether it shows.
 */
class J_2(@JvmField val G: View) : ListPopupWindow(G.context) {

    @JvmField
    val E = Rect()

    fun a(): Boolean = isShowing

    fun s() {
        setContentWidth(G.width - G.paddingLeft - G.paddingRight)
    }

    fun g() = show()

    fun m(textDirection: Int, textAlignment: Int) {
        show()
        listView?.let {
            it.textDirection = textDirection
            it.textAlignment = textAlignment
        }
    }
}
