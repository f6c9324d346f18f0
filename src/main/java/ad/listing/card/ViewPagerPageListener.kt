/*
 * One page-change callback serves two pagers, and the constructor that ran fixes its mode:
 * CARD_PAGE or GALLERY_PAGE. In card mode it keeps the card's bound position and counter in step
 * with the selected page. When scrolling settles with the bound position at 0, it inflates the map
 * stub once and starts the MapView. In gallery mode myInitialized records whether a drag is under
 * way, so only drag-driven selections are pushed to selectedItemPositionSubject.
 */
package ad.listing.card

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.map2.MapObjectView
import app.search.ui.BaseLayoutView
import app.search.ui.ListingMarker
import app.widget.PageChangeCallback
import com.google.android.gms.maps.MapView
import it.mivenia.android.media.gallery.GalleryView

class ViewPagerPageListener : PageChangeCallback {

    companion object {
        const val CARD_PAGE = 0
        const val GALLERY_PAGE = 1
    }

    private val type: Int
    private val container: ViewGroup
    /**
     * In card mode it is set only by the constructor and means positions are offset by one leading
     * page. In gallery mode it is true from drag start until the next selection or idle state.
     */
    private var myInitialized = false

    constructor(container: AdCardView, initialized: Boolean) {
        this.type = CARD_PAGE
        this.container = container
        this.myInitialized = initialized
    }

    constructor(container: GalleryView) {
        this.type = GALLERY_PAGE
        this.container = container
    }

    override fun onPageScrollStateChanged(a: Int) { // state change
        when (type) {
            CARD_PAGE -> {
                // The map is built only once scrolling settles on the first
                // page.
                if (a == ViewPager2.SCROLL_STATE_IDLE && myInitialized) {
                    val c = container as AdCardView
                    // the map card sits on the first page
                    if (c.lastBoundPosition == 0) {
                        val v = c.binding.listingsLviewGallery.getChildAt(0)
                        if (v is RecyclerView) {
                            // getChildAt indexes the RecyclerView's attached child views, not
                            // adapter positions.
                            val vv = v.getChildAt(c.lastBoundPosition)
                            if (vv is ListingMarker) {
                                val b = vv as BaseLayoutView
                                // The flag keeps this to one inflation per view, since a ViewStub
                                // can be inflated only once.
                                if (!b.initialized) {
                                    val n = (b.binding.contentView as ViewStub).inflate()
                                    b.initialized = true
                                    val m = b as MapObjectView
                                    val progress = b.binding.primaryView as View
                                    if (progress.isShown) progress.visibility = View.GONE
                                    n.visibility = View.VISIBLE
                                    m.mapView = n as MapView
                                    // The MapView needs onCreate before getMapAsync; the map
                                    // callback goes to the MapObjectView.
                                    m.mapView?.onCreate(null)
                                    m.mapView?.getMapAsync(m)
                                }
                            }
                        }
                    }
                }
            }
            GALLERY_PAGE -> {
                when (a) {
                    // 1 and 0 are ViewPager2's dragging and idle states; settling (2) leaves the
                    // flag unchanged, so a drag stays marked until the pager goes idle.
                    1 -> {
                        myInitialized = true
                    } // Scrolling Dragging
                    0 -> myInitialized = false // Ready
                }
            }
        }
    }

    override fun onPageSelected(a: Int) { // page changed
        when (type) {
            CARD_PAGE -> {
                // With the offset, page 0 and page 1 both give position 0 and page 3 gives 2;
                // without it, page 3 stays 3.
                var p = a
                if (myInitialized) {
                    if (a > 0) p -= 1
                }

                val c = container as AdCardView
                c.lastBoundPosition = p

                val v = c.binding.listingsLviewCounter
                // The counter is hidden only on the leading page when the offset is active.
                v.visibility = if (myInitialized && a <= 0) View.GONE else View.VISIBLE
                v.showPosition(c.lastBoundPosition)

                c.galleryImageSelectedListener?.onGalleryImageSelected(c.lastBoundPosition)
            }
            GALLERY_PAGE -> {
                val c = container as GalleryView
                for (l in c.onItemChangeListeners) {
                    // Each listener gets the page, the item count and itemType, or -1 when
                    // itemType is null.
                    l.onPageScrolled(a, c.items.size, c.itemType ?: -1)
                }
                c.updateCounterText(a)
                // The position is pushed only if a drag preceded this selection, and the reset
                // stops a later selection without a new drag from being pushed.
                if (myInitialized) c.selectedItemPositionSubject.onNext(a)
                myInitialized = false
            }
        }
    }
}
