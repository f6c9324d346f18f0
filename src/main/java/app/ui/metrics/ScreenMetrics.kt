package app.ui.metrics

import android.content.res.Resources

/** The measures of the screen that the lists lay their items out by. */
object ScreenMetrics {

    /**
     * The share of the screen's width that an item of a horizontal list takes: on a phone 0.8, so
     * the next item shows at the edge; on a tablet (600 dp wide or more) 0.4, two items and part of
     * a third.
     */
    @JvmStatic
    fun getItemWidthRatio(resources: Resources): Float =
        if (resources.configuration.smallestScreenWidthDp >= 600) 0.4f else 0.8f
}
