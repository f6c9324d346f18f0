/*
 * Applies values from the home view model's flows to the fragment, with the kind given at
 * construction fixing which value type is expected and what part of the screen it updates. Kind 0
 * turns navigation events into an ad detail launch or a web view activity. Kinds 1 to 5 switch a
 * list or search section between loading and content. Kind 6 shows or hides the publish ad view,
 * and kind 7 shows the expired ad dialog. Any other kind toggles the banner.
 */
package app.homepage

import android.view.View
import app.ad.detail.AdDetailRequest
import app.navigation.AdDetailEvent
import app.navigation.NavigationEvent
import app.navigation.OpenWebViewEvent
import app.presentation.ResetDialogEvent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import it.mivenia.android.R
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import kotlinx.coroutines.flow.FlowCollector

internal class HomeStateCollector(
    private val kind: Int,
    private val fragment: HomePageFragment
) : FlowCollector<Any?> {

    /**
     * Each value is cast to the kind's type without a check, so a collector must only collect a
     * flow of that type.
     */
    override suspend fun emit(value: Any?) {
        val b = fragment
        when (kind) {
            0 -> {
                val a = value as NavigationEvent
                if (a is AdDetailEvent) {
                    val request = AdDetailRequest(a.ad, a.status)
                    b.activityLauncher.launch(request, null)
                } else if (a is OpenWebViewEvent) {
                    val ctx = b.requireContext()
                    val typedIntent = WebViewSlidingActivity.createDefaultIntent(ctx)
                    b.startActivity(typedIntent)
                }
                return
            }
            1 -> {
                val e = value as SavedAdsState
                when (e) {
                    is AdsListWithFlag -> {
                        // For every content state, the section's loading indicator is cleared
                        // before its items are submitted. Each section that reaches content also
                        // calls hideLoading.
                        HomePageFragment.setSectionLoading(b.binding.savedAdsList, false)
                        val list = b.binding.savedAdsList
                        list.showAllVisible = e.showAllButtonVisible
                        b.savedAdsAdapter.submitAds(e.ads)
                        b.hideLoading()
                    }
                    is SavedAdsLoading -> {
                        HomePageFragment.setSectionLoading(b.binding.savedAdsList, true)
                    }
                }
                return
            }
            2 -> {
                val f = value as RecentAdsState
                when (f) {
                    is AdsWithFlag -> {
                        HomePageFragment.setSectionLoading(b.binding.recentAdsList, false)
                        val list = b.binding.recentAdsList
                        list.showAllVisible = f.showAllButtonVisible
                        b.recentAdsAdapter.submitAds(f.ads)
                        b.hideLoading()
                    }
                    is RecentAdsLoading -> {
                        HomePageFragment.setSectionLoading(b.binding.recentAdsList, true)
                    }
                }
                return
            }
            3 -> {
                val g = value as HomeSectionState
                when (g) {
                    is WithSearches -> {
                        HomePageFragment.setSectionLoading(b.binding.searchesSection, false)
                        val section = b.binding.searchesSection
                        section.setVisibilityShowAll(g.isShowAllButtonVisible)
                        b.binding.searchesSection.setItems(g.searches)
                        b.hideLoading()
                    }
                    is HomeSectionLoading -> {
                        HomePageFragment.setSectionLoading(b.binding.searchesSection, true)
                    }
                }
                return
            }
            4 -> {
                val h = value as SearchesState
                when (h) {
                    is SearchesWithFlag -> {
                        HomePageFragment.setSectionLoading(b.binding.savedSearchesSection, false)
                        val section = b.binding.savedSearchesSection
                        section.setVisibilityShowAll(h.showAllButtonVisible)
                        b.binding.savedSearchesSection.setItems(h.searches)
                        b.hideLoading()
                    }
                    is SearchesLoading -> {
                        HomePageFragment.setSectionLoading(b.binding.savedSearchesSection, true)
                    }
                }
                return
            }
            5 -> {
                val i = value as LastAdsState
                when (i) {
                    is LastAdsShown -> {
                        HomePageFragment.setSectionLoading(b.binding.lastAdsList, false)
                        val list = b.binding.lastAdsList
                        // Unlike the other lists, the last ads list never shows its show-all
                        // button, because its state carries no flag for it.
                        list.showAllVisible = false
                        b.lastAdsAdapter.submitAds(i.ads)
                        b.hideLoading()
                    }
                    is LastAdsLoading -> {
                        HomePageFragment.setSectionLoading(b.binding.lastAdsList, true)
                    }
                }
                return
            }
            6 -> {
                val j = value as Boolean
                val binding = b.binding
                if (j) {
                    val publishAdViewContainer = binding.publishAdViewContainer
                    publishAdViewContainer.setVisibility(View.VISIBLE)
                    val publishAdView = binding.publishAdView
                    publishAdView.setVisibility(View.VISIBLE)
                    // A fresh kind 1 callback is attached each time the view is shown, so a click
                    // tracks a publish click and opens publishing. The listener is cleared when
                    // the view is hidden.
                    publishAdView.setOnPublishClickListener(HomeFragmentCallback(1, b))
                } else {
                    val publishAdViewContainer2 = binding.publishAdViewContainer
                    publishAdViewContainer2.setVisibility(View.GONE)
                    val publishAdView2 = binding.publishAdView
                    publishAdView2.setVisibility(View.GONE)
                    publishAdView2.setOnPublishClickListener(null)
                }
                return
            }
            7 -> {
                val k = value as ResetDialogEvent?
                if (k != null) {
                    val context = b.context
                    // The fragment must still have a context here, or the !! throws.
                    val builder = MaterialAlertDialogBuilder(context!!)
                    builder.setMessage(R.string.dialogExpiredAdMsg)
                    builder.setPositiveButton(android.R.string.ok, null)
                    builder.setCancelable(false)
                    val dialog = builder.create()
                    dialog.show()
                    // Resetting the flow to null means the next collection finds no event, so the
                    // dialog is not shown again for the same one. Null values are skipped above.
                    b.viewModel.dialogFlow.value = null
                }
                return
            }
            else -> {
                val l = value as Boolean
                val bannerView = b.binding.frameLayoutBanner
                // True shows the banner frame and false removes it from layout.
                bannerView.setVisibility(if (l) View.VISIBLE else View.GONE)
                return
            }
        }
    }
}
