package it.mivenia.android.media.gallery

import android.animation.Animator
import android.content.Context
import android.content.res.Configuration
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.auth.callbacks.ResultObserver
import androidx.viewbinding.ViewBindings
import app.drawing.MultiLambda
import app.gallery.GalleryAdapter
import app.gallery.GalleryItemViewHolder
import app.gallery.GallerySavedState
import app.gallery.LabelsCallback
import app.gallery.ScrollCallback
import app.gallery.OnItemZoomListener
import app.main.events.CallbackAdapter
import app.resources.StyleableIds
import app.search.ui.SpacingItemDecoration2
import app.ui.list.ImageAdapter
import app.ui.list.ThumbnailAdapter
import app.support.AppUtils
import ad.listing.card.ViewPagerPageListener
import homepage.GalleryViewBinding
import it.mivenia.android.widget.recyclerview.CenterLinearLayoutManager
import java.util.Locale
import java.util.concurrent.TimeUnit
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject

/**
 * View that shows gallery items through a [ViewPager2] and a horizontal thumbnail [RecyclerView].
 */
open class GalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * ViewBinding.
     */
    @get:JvmName("getBinding\$core_release")
    internal val binding: GalleryViewBinding = run {
        // Inflates the layout and binds its required child views
        LayoutInflater.from(context).inflate(2131558728, this)
        // Each id is assigned just before its lookup, so if a lookup returns null the exception
        // names that first missing child.
        var missingId = 2131362486
        val itemsCounter = ViewBindings.findChildViewById(this, 2131362486) as TextView?
        if (itemsCounter != null) {
            missingId = 2131362487
            val pager = ViewBindings.findChildViewById(this, 2131362487) as ViewPager2?
            if (pager != null) {
                missingId = 2131362488
                val photoList = ViewBindings.findChildViewById(this, 2131362488) as RecyclerView?
                if (photoList != null) {
                    return@run GalleryViewBinding(this, itemsCounter, pager, photoList)
                }
            }
        }
        // Reached only when one of the three lookups returned null. The message carries the
        // resource name of that id.
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    /**
     * Current animator to handle zoom of items.
     */
    var zoomAnimator: Animator? = null

    /**
     * Type of current item for the gallery.
     * If null means that type is not yet set.
     */
    internal var itemType: Int? = null

    /**
     * Items to display in this gallery.
     */
    val items: MutableList<String> = ArrayList()

    /**
     * Listeners notified when the current item changes.
     */
    val onItemChangeListeners: MutableList<ScrollCallback> = ArrayList()

    /**
     * Listeners notified when an item is zoomed.
     */
    val onItemZoomListeners: MutableList<OnItemZoomListener> = ArrayList()

    /**
     * Subject of events when selected item in the gallery is changed.
     */
    val selectedItemPositionSubject: PublishSubject<Int> = PublishSubject.create()

    /**
     * Internal page change listener.
     */
    private val pageChangeCallback = ViewPagerPageListener(this)

    /**
     * Adapter of the [ViewPager2] widget.
     */
    private lateinit var galleryPagerAdapter: LabelsCallback

    /**
     * Horizontal thumbnail adapter for displaying gallery thumbnails.
     */
    private lateinit var galleryThumbAdapter: GalleryAdapter

    /**
     * Adapter of the [ViewPager2] widget.
     */
    var adapter: LabelsCallback
        get() = galleryPagerAdapter
        set(value) {
            // The stored adapter and the pager's adapter are assigned together, so the getter
            // always returns what the pager shows.
            galleryPagerAdapter = value
            binding.galleryPager.adapter = value as RecyclerView.Adapter<*>
        }

    init {
        // This is an open method called from init. Overrides run before a subclass's own
        // properties are initialized, so they must not read them.
        applyMargins()

        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.GALLERY_VIEW, 0, 0)
        // Attribute 0 picks the adapter. A value of 1 selects ThumbnailAdapter; any other value,
        // including an absent attribute (0), selects ImageAdapter.
        val galleryType = typedArray.getInt(0, 0)
        typedArray.recycle()

        val recyclerAdapter: RecyclerView.Adapter<*>
        val pagerAdapter: LabelsCallback
        if (galleryType == 1) {
            val thumbnailAdapter = ThumbnailAdapter(false)
            recyclerAdapter = thumbnailAdapter
            // One object fills both roles, so galleryPagerAdapter and the pager's adapter are the
            // same instance.
            pagerAdapter = thumbnailAdapter
        } else {
            val imageAdapter = ImageAdapter()
            recyclerAdapter = imageAdapter
            pagerAdapter = imageAdapter
        }
        galleryPagerAdapter = pagerAdapter
        binding.galleryPager.adapter = recyclerAdapter
        // ViewPager2 keeps three pages attached on each side of the current one.
        binding.galleryPager.offscreenPageLimit = 3
        binding.galleryPager.registerOnPageChangeCallback(pageChangeCallback)

        // Selected position changes pass through the delay before reaching the observer, and are
        // delivered on the main thread, where the thumbnail list scrolls.
        val scheduler = AndroidSchedulers.mainThread()
        selectedItemPositionSubject.delay(SELECTED_POSITION_DELAY_MS, TimeUnit.MILLISECONDS, scheduler)
            .observeOn(scheduler)
            .subscribeOn(scheduler)
            .subscribe(ResultObserver(CallbackAdapter(MultiLambda(this, 21), 29)))

        // Visibility starts from the current orientation; later rotations arrive through
        // onConfigurationChanged.
        setOrientation(resources.configuration)

        galleryThumbAdapter = GalleryAdapter(this)
        val photoList = binding.galleryPhotoList
        photoList.layoutManager = CenterLinearLayoutManager(0, false)
        photoList.adapter = galleryThumbAdapter
        val spacing = photoList.resources.getDimensionPixelSize(2131165642)
        photoList.addItemDecoration(SpacingItemDecoration2(spacing, 1))
        (photoList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // The counter starts hidden whatever the layout declares. It becomes visible only through
        // showItemsCounter or updateCounterText once there are at least two items.
        hideItemsCounter()
    }

    /**
     * Shows the counter and the thumbnails in portrait, hides them in landscape.
     */
    private fun setOrientation(configuration: Configuration) {
        // Any other orientation value leaves both visibilities unchanged.
        when (configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                // In portrait the counter still stays hidden with fewer than two items.
                showItemsCounter()
                binding.galleryPhotoList.visibility = View.VISIBLE
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                hideItemsCounter()
                binding.galleryPhotoList.visibility = View.GONE
            }
        }
    }

    /**
     * Hides the items counter.
     */
    fun hideItemsCounter() {
        binding.galleryItemsCounter.visibility = View.GONE
    }

    /**
     * Applies the margins of the items counter and of the thumbnail list.
     */
    open fun applyMargins() {
        val counter = binding.galleryItemsCounter
        val counterParams = counter.layoutParams as RelativeLayout.LayoutParams
        val counterMargin = AppUtils.dpToPixels(context, 8f).toInt()
        counterParams.setMargins(counterMargin, counterMargin, counterMargin, counterMargin)
        // Reassigning layoutParams requests a new layout, so the margins take effect.
        counter.layoutParams = counterParams

        val photoList = binding.galleryPhotoList
        val photoListParams = photoList.layoutParams as RelativeLayout.LayoutParams
        val photoListMargin = AppUtils.dpToPixels(context, 4f).toInt()
        // The list gets no top margin, only sides and bottom.
        photoListParams.setMargins(photoListMargin, 0, photoListMargin, photoListMargin)
        photoList.layoutParams = photoListParams
    }

    /**
     * Selects the thumbnail at [position] and scrolls the thumbnail list to it,
     * centering it when [smooth] is false.
     */
    fun scrollToItem(position: Int, smooth: Boolean) {
        val thumbAdapter = galleryThumbAdapter
        val previousPosition = thumbAdapter.selectedPosition
        // Only a real change rebinds the old and new rows. RecyclerView rebinds them on its next
        // layout pass, so the rebind sees the selectedPosition set below.
        if (position != previousPosition) {
            thumbAdapter.notifyItemChanged(previousPosition)
            thumbAdapter.notifyItemChanged(position)
            thumbAdapter.selectedPosition = position
        }

        if (smooth) {
            // The smooth scroll waits until the list has been laid out.
            binding.galleryPhotoList.doOnLayout {
                binding.galleryPhotoList.smoothScrollToPosition(position)
            }
        } else {
            val photoList = binding.galleryPhotoList
            // A holder exists only if the item is currently laid out. Otherwise the offset is 0
            // and the item lands at the start edge.
            val viewHolder = photoList.findViewHolderForAdapterPosition(position) as GalleryItemViewHolder?
            val offset = if (viewHolder != null) {
                // Example: a list 1080 wide and a thumbnail 200 wide give 540 - 100 = 440, which
                // centres the item.
                photoList.width / 2 - viewHolder.itemView.width / 2
            } else {
                0
            }
            when (val layoutManager = photoList.layoutManager) {
                is LinearLayoutManager -> layoutManager.scrollToPositionWithOffset(position, offset)
                is StaggeredGridLayoutManager -> layoutManager.scrollToPositionWithOffset(position, offset)
                else -> layoutManager?.scrollToPosition(position)
            }
        }
    }

    /**
     * Shows the items counter when there is more than one item.
     */
    fun showItemsCounter() {
        // With zero or one item the counter is never shown, so "1/1" never appears.
        if (items.size > 1) {
            binding.galleryItemsCounter.visibility = View.VISIBLE
        }
    }

    /**
     * Updates the counter text for [position]; the counter stays visible only in portrait.
     */
    fun updateCounterText(position: Int) {
        val size = items.size
        if (size > 1) {
            val type = itemType
            // DEFAULT_ITEM_TYPE hides the counter; a null type still shows it.
            if (type == null || type != DEFAULT_ITEM_TYPE) {
                val counter = binding.galleryItemsCounter
                // Position is zero-based and shown one-based, so position 0 of 5 items gives
                // "1/5". Locale.ENGLISH keeps the digits ASCII.
                counter.text = String.format(Locale.ENGLISH, "%d/%d", position + 1, size)
                counter.visibility =
                    if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) View.VISIBLE else View.GONE
                return
            }
        }
        // Reached with fewer than two items or when the type is 0.
        binding.galleryItemsCounter.visibility = View.GONE
    }

    /**
     * Sets the alpha of the items counter.
     */
    open fun setCounterTransparency(alpha: Float) {
        binding.galleryItemsCounter.alpha = alpha
    }

    /**
     * Restores the instance state for this view.
     */
    final override fun onRestoreInstanceState(state: Parcelable) {
        // Any state not built by onSaveInstanceState here fails this cast.
        val savedState = state as GallerySavedState

        super.onRestoreInstanceState(savedState.superState)

        val position = savedState.position
        // With no items yet, the saved position is dropped.
        if (items.isNotEmpty()) {
            binding.galleryPager.setCurrentItem(savedState.position, false)
            scrollToItem(position, false)
            updateCounterText(position)
        }
    }

    /**
     * Save the instance state for the current view.
     */
    final override fun onSaveInstanceState(): Parcelable {
        val savedState = GallerySavedState(super.onSaveInstanceState())

        savedState.position = binding.galleryPager.currentItem
        return savedState
    }

    /**
     * @see [View.onConfigurationChanged]
     */
    final override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        // Counter and thumbnail visibility are reapplied on every rotation.
        setOrientation(configuration)
    }

    /**
     * Stops the pager from reporting page changes to this view.
     */
    fun removePageCallback() {
        binding.galleryPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    fun removeItemChangeListener(listener: ScrollCallback) {
        onItemChangeListeners.remove(listener)
    }

    fun removeZoomListener(listener: OnItemZoomListener) {
        onItemZoomListeners.remove(listener)
    }

    companion object {
        /**
         * How long a selected position waits before the thumbnail list follows it.
         */
        private const val SELECTED_POSITION_DELAY_MS = 300L

        /**
         * This is the type value that makes updateCounterText hide the counter.
         */
        @JvmField
        val DEFAULT_ITEM_TYPE = 0
    }
}
