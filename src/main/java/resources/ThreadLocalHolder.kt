package resources

import android.content.res.Configuration
import android.content.res.Resources

/** Sizes that the ad cards of a horizontal list take from the screen they are shown on. */
object ThreadLocalHolder {

    /**
     * The share of the screen's width that a card of a horizontal list takes: most of a phone's
     * width, so that the next card shows, and less than half of a tablet's, growing a little with a
     * larger font so that the card's texts keep fitting.
     */
    @JvmStatic
    fun applyFontScale(resources: Resources): Float {
        val configuration = resources.configuration
        val share = if (configuration.smallestScreenWidthDp >= 600 ||
            configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 0.4f else 0.8f
        return (share * configuration.fontScale.coerceAtLeast(1f)).coerceAtMost(0.9f)
    }
}
