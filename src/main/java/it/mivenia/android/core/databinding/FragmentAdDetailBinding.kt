package it.mivenia.android.core.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import it.mivenia.android.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import homepage.SearchRowBinding
import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons
import it.mivenia.android.ad.detail.toolbar.presentation.AdDetailToolbar
import it.mivenia.android.media.image.ImageGalleryView

/**
 * Binding of fragment_ad_detail: the app bar with the image gallery and the toolbar, the sticky
 * contact buttons and the scrolling [content] (its scroll view, title, media, summary, loading
 * placeholder and the container of the sections).
 */
class FragmentAdDetailBinding(
    @JvmField val detailRoot: CoordinatorLayout,
    @JvmField val appBar: AppBarLayout,
    @JvmField val carouselContainer: FrameLayout,
    @JvmField val collapsingToolbar: CollapsingToolbarLayout,
    @JvmField val detailContactButtons: AdDetailAdvertiserContactButtons,
    @JvmField val content: SearchRowBinding,
    @JvmField val gallery: ImageGalleryView,
    @JvmField val toolbar: AdDetailToolbar,
) : ViewBinding {

    /** The sticky contact buttons, as the map and the presenter name them. */
    val contactButtons: AdDetailAdvertiserContactButtons
        get() = detailContactButtons

    /** The image gallery of the app bar, as the presenter names it. */
    val imageGallery: ImageGalleryView
        get() = gallery

    /** The bottom bar over the content that holds the contact buttons. */
    val footer: View
        get() = detailRoot.findViewById(R.id.footer)

    /** The empty view at the end of the content, as tall as the [footer], so nothing stays under it. */
    val spacer: View
        get() = detailRoot.findViewById(R.id.spacer)

    override fun getRoot(): View = detailRoot
}
