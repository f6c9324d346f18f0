package layouts

import ad.detail.presenter2.AdDetailAnalyticsOnScrollChangeListener
import ad.detail.presenter2.AdDetailFragment
import ad.detail.presenter2.SectionId
import ad.detail.presenter2.sectionsContainer
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.children

/**
 * Follows the layout of a screen's content. Kind 1 keeps the scroll analytics of an ad detail up
 * to date: the height of its content and the sections that have come into view.
 */
class GlobalLayoutListener(private val fragment: AdDetailFragment, private val kind: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (kind) {
            1 -> fragment.analyticsScrollListener?.let { trackSections(it) }
        }
    }

    private fun trackSections(listener: AdDetailAnalyticsOnScrollChangeListener) {
        val container = fragment.binding.content.sectionsContainer as ViewGroup
        listener.contentHeight = container.height
        val seen = listener.trackedSections.map { it.name }.toSet()
        container.children
            .filter { it.tag is SectionId && it.top < listener.visibleBottom }
            .map { AdDetailAnalyticsOnScrollChangeListener.TrackedSection(it.tag.toString(), it.top, it.height) }
            .filter { it.name !in seen }
            .forEach { listener.trackedSections.add(it) }
    }
}
