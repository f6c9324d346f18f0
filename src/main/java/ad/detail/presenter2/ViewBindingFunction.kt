/*
 * A function object whose behaviour is chosen by type: 0 returns Unit, and any other value treats
 * the argument as a Fragment and builds a ContentBinding from its view tree. Each required child
 * is found by ID, and a missing one throws NullPointerException naming the resource, so a layout
 * missing any ID fails here. NO_OP is the shared type-0 instance.
 */
package ad.detail.presenter2

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons
import it.mivenia.android.ad.detail.media.presentation.AdDetailMediaSectionView
import it.mivenia.android.ad.detail.summary.presentation.AdDetailSummaryView
import it.mivenia.android.ad.detail.toolbar.presentation.AdDetailToolbar
import homepage.SearchRowBinding
import it.mivenia.android.media.image.ImageGalleryView
import it.mivenia.android.widget.LockableNestedScrollView

class ViewBindingFunction(
    private val type: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when(type) {
            0 -> Unit
            else -> {
                // A non-Fragment argument fails the cast, and requireView throws
                // IllegalStateException when the fragment has no view.
                val rootView = (p1 as Fragment).requireView()
                val appBarLayout_ = rootView.requireChildView<AppBarLayout>(R.id.ad_detail_appbar_layout)
                val frameLayout_ = rootView.requireChildView<FrameLayout>(R.id.ad_detail_carousel_container)
                val collapsingToolbarLayout_ = rootView.requireChildView<CollapsingToolbarLayout>(R.id.ad_detail_collapsing_toolbar)
                val buttonsView_ = rootView.requireChildView<AdDetailAdvertiserContactButtons>(R.id.ad_detail_contact_buttons)
                // The scroll view is looked up as a plain View so that the next lookups search
                // only its subtree; it is cast to LockableNestedScrollView when SearchRowBinding
                // is built.
                val scrollView_ = rootView.requireChildView<View>(R.id.ad_detail_scroll_view)
                val titleView_ = scrollView_.requireChildView<TextView>(R.id.ad_detail_title)
                val mediaSection_ = scrollView_.requireChildView<AdDetailMediaSectionView>(R.id.ad_detail_media_section)
                val mediaDivider_ = scrollView_.requireChildView<View>(R.id.ad_detail_media_divider)
                val summaryView_ = scrollView_.requireChildView<AdDetailSummaryView>(R.id.ad_detail_summary)
                val placeholderView_ = scrollView_.requireChildView<View>(R.id.ad_detail_placeholder)
                val placeholderBinding_ = SimpleRootBinding(placeholderView_ as LinearLayout, 1)
                val sectionsContainer_ = scrollView_.requireChildView<LinearLayout>(R.id.ad_detail_sections_container)
                val searchRowBinding_ = SearchRowBinding(scrollView_ as LockableNestedScrollView, titleView_, mediaSection_,
                    mediaDivider_, summaryView_, placeholderBinding_, sectionsContainer_, 0)
                val imageGalleryView_ = rootView.requireChildView<ImageGalleryView>(R.id.ad_detail_carousel)
                // The root view must itself be the CoordinatorLayout, or this cast throws.
                val coordinatorLayout_ = rootView as CoordinatorLayout
                val adDetailToolbar_ = rootView.requireChildView<AdDetailToolbar>(R.id.ad_detail_toolbar)
                rootView.requireChildView<TextView>(R.id.ad_detail_error_text)
                ContentBinding(coordinatorLayout_, appBarLayout_, frameLayout_, collapsingToolbarLayout_, buttonsView_, searchRowBinding_, imageGalleryView_, adDetailToolbar_)
            }
        }
    }
    companion object {
        /**
         * A shared instance with type 0, whose invoke ignores its argument and returns Unit.
         */
        val NO_OP = ViewBindingFunction(0)
    }
}

/**
 * Searches this view's descendants for the ID and throws, naming the resource, when it is absent.
 */
private fun <T : View> View.requireChildView(id: Int): T =
    ViewBindings.findChildViewById<T>(this, id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
