/*
 * Reacts to app bar scrolling for AdDetailFragment. Each offset change stores in
 * currentVerticalOffset how far the bar is from full collapse, resets the fragment's scroll range
 * to 0..collapseOffset() while wasExpanded is false, and switches to a light status bar when the
 * bar reaches full collapse, reversing it when the bar leaves it.
 */
package ad.detail.presenter2

import android.content.Context
import android.content.res.Configuration
import appbar.OffsetChangedListener
import com.google.android.material.appbar.AppBarLayout
import platform.PlatformUtils
import systembars.StatusBars

class AppBarOffsetListener(
    val fragment: AdDetailFragment
) : OffsetChangedListener {
    /**
     * Set when the offset reaches 0, meaning fully collapsed, and cleared on the next offset away
     * from 0, so each status bar change fires once per transition instead of on every scroll step.
     */
    var wasExpanded = false

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        fragment.run {
            // Example: totalScrollRange 400 with verticalOffset -150 gives 250; full collapse at
            // -400 gives 0.
            currentVerticalOffset = appBarLayout.totalScrollRange + verticalOffset

            // keep the scroll range in sync until the app bar has been fully collapsed
            if (!wasExpanded) {
                val range = scrollRange
                if (range != null) {
                    val offset = collapseOffset()
                    range.start = 0
                    range.end = offset
                }
            }

            // the status bar appearance is left alone in night mode
            if (currentVerticalOffset == 0) {
                wasExpanded = true

                val currentContext: Context? = context
                // A null context still applies the change.
                if (currentContext == null || (PlatformUtils.configuration(currentContext).uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
                    activity?.let { StatusBars.setLightStatusBar(true, it) }
                }
            } else if (wasExpanded) {
                wasExpanded = false

                val currentContext: Context? = context
                if (currentContext == null || (PlatformUtils.configuration(currentContext).uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
                    activity?.let { StatusBars.setLightStatusBar(false, it) }
                }
            }
        }
    }
}
