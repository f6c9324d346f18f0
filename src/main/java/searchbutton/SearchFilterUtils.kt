package searchbutton

import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.badge.ExperimentalBadgeUtils
import com.google.android.material.button.MaterialButton
import it.mivenia.android.R

/** The badge of the search button of the filters: how many filters are active. */
object SearchFilterUtils {

    /**
     * Shows [label] in a badge on [button] while [count] is a positive number, and takes the
     * badge away otherwise.
     */
    @JvmStatic
    @androidx.annotation.OptIn(ExperimentalBadgeUtils::class)
    fun setBadge(button: MaterialButton, count: Int?, label: String?) {
        val badge = button.getTag(R.id.search_button) as BadgeDrawable?
        if (count != null && count > 0 && label != null) {
            val drawable = badge ?: BadgeDrawable.create(button.context).also { created ->
                button.setTag(R.id.search_button, created)
            }
            drawable.text = label
            BadgeUtils.attachBadgeDrawable(drawable, button)
        } else if (badge != null) {
            BadgeUtils.detachBadgeDrawable(badge, button)
            button.setTag(R.id.search_button, null)
        }
    }
}
