package backgroundmode

import android.view.Gravity

/**
 * Where an activity's background image ends, as the gravity it is drawn with in the window.
 */
enum class BackgroundEndMode(val gravity: Int) {

    /** The image spans the width at the top and ends at its own height. */
    SHORT(Gravity.TOP or Gravity.FILL_HORIZONTAL)
}
