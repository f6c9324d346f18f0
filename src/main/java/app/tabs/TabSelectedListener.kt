/*
 * Reacts to tab selection in a TabLayout, with kind deciding how owner is cast and used. Kind 0
 * smooth-scrolls a ViewPager2 to the tab. Kind 1 writes the tab position into the media screen's
 * state and sends an analytics event for the tab's media type. Any other kind forwards position
 * changes to a TabsFragment presenter. Unselecting or reselecting a tab does nothing.
 */
package app.tabs

import app.ads.analytics.AdPosition
import app.ads.analytics.ImagesTabSelected
import app.ads.analytics.PdfTabSelected
import app.ads.analytics.VideosTabSelected
import app.ads.analytics.VirtualShowTabSelected
import app.ads.analytics.VirtualTourTabSelected
import app.media.ui.MediaFragment
import app.media.ui.TabsUiState
import app.media.model.TabModel
import app.presentation.TabsFragment
import it.mivenia.android.media.presentation.MediaActivity
import user.tracking.AnalyticsManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

class TabSelectedListener(
    private val owner: Any,
    private val kind: Int,
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        val owner = this.owner
        when (kind) {
            0 ->
                (owner as ViewPager2).also {
                    it.setCurrentItem(tab.position, true)
                }

            1 -> {
                val fragment = owner as MediaFragment
                val listener = fragment.itemListener
                // With no item listener set, a selection in mode 1 changes nothing; a set listener
                // must be a MediaActivity.
                if (listener != null) {
                    var position = tab.position
                    val host = listener as MediaActivity
                    var stateFlow = host.viewModel.tabsState
                    // Retry loop: each pass rebuilds the state with the new position and keeps the
                    // items and ad info. compareAndSet stores it only if the value is still the
                    // one read, and otherwise the loop reads again. This means a concurrent update
                    // is never overwritten with stale items.
                    while (true) {
                        val current = stateFlow.value as TabsUiState
                        val updated = TabsUiState(
                            tabItemPosition = position,
                            mediaTabItems = current.mediaTabItems,
                            adInfo = current.adInfo
                        )
                        if (stateFlow.compareAndSet(current, updated)) break
                    }

                    // Tracks the selected tab by the ordinal of its media type
                    when ((host.viewModel.items.get(position) as TabModel).type.ordinal) {
                        // The item at the selected position picks the event: ordinals 0 to 4 send
                        // the images, videos, PDF, virtual show and virtual tour events, and any
                        // other ordinal sends nothing.
                        0 -> {
                            host.viewModel.eventRouter.also {
                                val adPosition: AdPosition = AdPosition.Top
                                AnalyticsManager.track(ImagesTabSelected(host.viewModel.adInfo))
                            }
                        }

                        1 -> {
                            host.viewModel.eventRouter.also {
                                val adPosition: AdPosition = AdPosition.Top
                                AnalyticsManager.track(VideosTabSelected(host.viewModel.adInfo))
                            }
                        }

                        2 -> {
                            host.viewModel.eventRouter.also {
                                val adPosition: AdPosition = AdPosition.Top
                                AnalyticsManager.track(PdfTabSelected(host.viewModel.adInfo))
                            }
                        }

                        3 -> {
                            host.viewModel.eventRouter.also {
                                val adPosition: AdPosition = AdPosition.Top
                                AnalyticsManager.track(VirtualShowTabSelected(host.viewModel.adInfo))
                            }
                        }

                        4 -> {
                            host.viewModel.eventRouter.also {
                                val adPosition: AdPosition = AdPosition.Top
                                AnalyticsManager.track(VirtualTourTabSelected(host.viewModel.adInfo))
                            }
                        }
                    }
                }
            }

            else -> {
                (owner as TabsFragment).also { fragment ->
                    val currentPosition = fragment.presenter.selectedPosition
                    // The presenter is notified only when the position differs, with null as the
                    // second argument.
                    val newPosition = tab.position
                    if (newPosition != currentPosition) fragment.presenter.onTabChanged(newPosition, null)
                    // This is stored after onTabChanged, so that call still sees the previous
                    // selectedPosition.
                    fragment.presenter.selectedPosition = newPosition
                }
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
