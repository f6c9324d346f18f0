package it.mivenia.android.media.image

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import androidx.viewbinding.ViewBindings
import app.lifecycle.ImageGalleryPageCallback
import app.logging.AppLogger
import app.metro3.MixedDataHolder
import app.resources.StyleableIds
import app.ui.list.GalleryPageListener
import app.ui.list.OnPageChangeListener
import app.ui.list.SelectionListener
import app.ui.list.ThumbnailAdapter
import app.ui.utils.GestureUtils
import homepage.FilterSectionBinding
import it.mivenia.android.widget.GalleryCounterView
import it.mivenia.android.widget.LikesCounterView
import onboarding.ForwardingCallback

class ImageGalleryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    /**
     * X coordinate of the last touch down event.
     */
    private var touchX = 0f

    /**
     * Y coordinate of the last touch down event.
     */
    private var touchY = 0f

    /**
     * Adapter of the image pager.
     */
    private var thumbnailAdapter: ThumbnailAdapter? = null

    /**
     * Page change callback currently registered on the pager.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Event to handle click on image view inside the gallery.
     */
    var onImageClickListener: SelectionListener? = null

    /**
     * Event to handle page change inside the view gallery.
     */
    private var onPageChangeListener: OnPageChangeListener? = null

    /**
     * Item count.
     */
    private var imagesCount: Int = 0

    val binding: FilterSectionBinding = run {
        // Inflates the layout and binds its required child views
        LayoutInflater.from(context).inflate(2131558748, this)
        // Each id is assigned just before its lookup, so the exception below names the first
        // missing child.
        var missingId = 2131362228
        val container = ViewBindings.findChildViewById(this, 2131362228) as LinearLayout?
        if (container != null) {
            missingId = 2131362479
            val counterView = ViewBindings.findChildViewById(this, 2131362479) as GalleryCounterView?
            if (counterView != null) {
                missingId = 2131362577
                val pager = ViewBindings.findChildViewById(this, 2131362577) as ViewPager2?
                if (pager != null) {
                    missingId = 2131362663
                    val likesView = ViewBindings.findChildViewById(this, 2131362663) as LikesCounterView?
                    if (likesView != null) {
                        return@run FilterSectionBinding(this, container, counterView, pager, likesView, 9)
                    }
                }
            }
        }
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Height mode read from XML:
     * - 0 -> half of the screen height
     * - 1 -> 3:2 ratio of the width
     * - other values -> the height given by the parent
     *
     * The result is reduced by [halfSpacing] in the first two modes, see [onMeasure].
     */
    private var aspectMode: Int = 2

    /**
     * Bottom padding read from the XML attributes.
     */
    private val paddingBottom: Int

    /**
     * Right padding read from the XML attributes.
     */
    private val paddingRight: Int

    /**
     * Half of the spacing read from the XML attributes.
     */
    private val halfSpacing: Int

    /**
     * [ImageView.ScaleType] for [ThumbnailAdapter] adapter.
     */
    private var scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER

    /**
     * Check if pager should load endless number of items.
     */
    private var endlessScrolling: Boolean = false

    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.IMAGE_GALLERY_VIEW, 0, 0)

        paddingBottom = typedArray.getDimensionPixelSize(0, 0)

        paddingRight = typedArray.getDimensionPixelSize(1, 0)

        typedArray.recycle()

        val spacingArray = context.obtainStyledAttributes(attrs, StyleableIds.IMAGE_GALLERY_VIEW, 0, 0)

        // Integer halving: a spacing of 15 px gives 7.
        halfSpacing = spacingArray.getDimensionPixelSize(3, 0) / 2

        spacingArray.recycle()

        /**
         * Endless scrolling check for photo pager.
         */
        val endlessScrollingArray = context.obtainStyledAttributes(attrs, StyleableIds.IMAGE_GALLERY_VIEW, 0, 0)

        // bindData forces this back to false when it gets two or fewer images.
        endlessScrolling = endlessScrollingArray.getBoolean(2, false)

        endlessScrollingArray.recycle()

        val typedArrayAspect = context.obtainStyledAttributes(attrs, StyleableIds.IMAGE_GALLERY_VIEW, 0, 0)

        // An absent attribute yields -1, which falls to the parent-height branch of onMeasure.
        aspectMode = typedArrayAspect.getInt(4, -1)

        typedArrayAspect.recycle()

        val scaleTypeXmlAttribute = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.scaleType), 0, 0)
        val scaleTypePosition = scaleTypeXmlAttribute.getInt(0, -1)
        // The attribute value indexes SCALE_TYPES directly. -1 (absent) keeps FIT_CENTER.
        scaleType = if (scaleTypePosition != -1) SCALE_TYPES[scaleTypePosition] else scaleType
        scaleTypeXmlAttribute.recycle()
    }

    /**
     * Binds [images] to the pager and selects [position].
     *
     * Moreover the [likesText] value is displayed when it is set and not "0".
     */
    fun bindData(position: Int, likesText: String?, images: List<String>) {
        AppLogger.info("ImageGalleryView", " Bind data elements: %d", images.size)
        // Once forced to false here, the flag stays false for later binds unless
        // setEndlessScrollingEnabled is called.
        imagesCount = images.size

        /**
         * Endless scrolling is disabled when there are two images or fewer.
         */
        if (imagesCount <= 2) endlessScrolling = false

        /**
         * If the adapter is already set and has the same count of
         * items no need to set a new adapter -> just update it with the new values
         */
        if (thumbnailAdapter != null && thumbnailAdapter!!.itemCount == imagesCount) {
            // Only the labels change here. scaleType, loader and the page callback stay as they
            // were when this adapter was created.
            thumbnailAdapter?.onLabelsUpdated(images, null)
        } else {
            val adapter = ThumbnailAdapter(endlessScrolling)
            adapter.scaleType = scaleType
            adapter.loader = ForwardingCallback(this, 20)
            adapter.onLabelsUpdated(images, null)
            thumbnailAdapter = adapter
            (binding.checkboxGroupView as ViewPager2).adapter = adapter
            val pager = binding.checkboxGroupView as ViewPager2
            // Three pages stay attached on each side of the current one.
            pager.offscreenPageLimit = 3

            /**
             * Register the page change callback.
             */
            thumbnailAdapter?.let { currentAdapter ->
                pageChangeCallback?.let { pager.unregisterOnPageChangeCallback(it) }
                val callback: ViewPager2.OnPageChangeCallback =
                    if (endlessScrolling) GalleryPageListener(
                        currentAdapter,
                        pager,
                        MixedDataHolder(this)
                    ) else ImageGalleryPageCallback(this)
                pageChangeCallback = callback
                pager.registerOnPageChangeCallback(callback)
            }
        }

        /**
         * Update layout with the total images count.
         */
        (binding.layoutView as GalleryCounterView).imagesCount = imagesCount

        /**
         * Update container padding + show current selected position.
         */
        binding.buttonView.setPadding(
            binding.buttonView.paddingLeft, binding.buttonView.paddingTop,
            paddingRight, paddingBottom
        )

        // In endless mode position 0 is sent as items.size. The modulo in getCurrentItem maps that
        // back to 0 (5 % 5 = 0).
        setCurrentImage(position)
        (binding.layoutView as GalleryCounterView).showPosition(position)
        onPageChangeListener?.onPageSelected(position)

        // A blank or "0" text leaves the likes view as it was; it is never hidden here.
        if (!likesText.isNullOrEmpty() && likesText.toString() != "0") {
            val likesView = binding.valueGroup as LikesCounterView
            likesView.isVisible = true
            likesView.setLikesCount(likesText)
        }
    }

    /**
     * Returns the current pager item, wrapped by the number of items when endless scrolling is enabled.
     *
     * @return Int.
     */
    fun getCurrentItem(): Int {
        var currentItem = (binding.checkboxGroupView as ViewPager2).currentItem
        if (endlessScrolling) {
            // Maps the pager index back into the item range. Example: item 7 with 5 items gives 2.
            currentItem %= thumbnailAdapter?.items?.size ?: 0
        }
        return currentItem
    }

    /**
     * Stores the touch down point and, on move, tells the parent whether it may
     * intercept the gesture depending on the swipe direction.
     *
     * @param event  a [MotionEvent] used to detect the swipe direction.
     *
     * @return Boolean.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchX = event.x
                touchY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Only directions with ordinal 2 or 3 keep the parent from intercepting; every
                // other direction lets it intercept.
                val direction = GestureUtils.touchDownSwipeGesture(touchX, touchY, event.x, event.y).ordinal
                if (direction == 2 || direction == 3) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }

        // This method never intercepts by itself; it only steers the parent, and FrameLayout's
        // default result is returned.
        return super.onInterceptTouchEvent(event)
    }

    /**
     * Computes the height from [aspectMode] and measures the children with that exact height.
     *
     * @param widthMeasureSpec  horizontal space requirements imposed by the parent.
     * @param heightMeasureSpec  vertical space requirements imposed by the parent.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = when (aspectMode) {
            // Example: a 2000 px screen with halfSpacing 8 gives 1000 - 8 = 992.
            0 -> (context.resources.displayMetrics.heightPixels * 0.5).toInt().minus(halfSpacing)
            // Example: a width of 900 gives 600 - halfSpacing.
            1 -> ((width.toFloat() / 3) * 2).toInt().minus(halfSpacing)
            else -> MeasureSpec.getSize(heightMeasureSpec)
        }

        setMeasuredDimension(width, height)
        // Passing the height as EXACTLY makes the children get that height whatever the parent's
        // height mode was.
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    /**
     * Change the current image position.
     *
     * @param position Int. New image position.
     */
    fun setCurrentImage(position: Int) {
        (binding.checkboxGroupView as ViewPager2).setCurrentItem(
            if (endlessScrolling && position == 0) thumbnailAdapter?.items?.size ?: 0
            else position, false
        )
    }

    /**
     * Shows [position] in the counter and reports it to the page change listener.
     */
    internal fun showImagePosition(position: Int) {
        (binding.layoutView as GalleryCounterView).showPosition(position)
        onPageChangeListener?.onPageSelected(position)
    }

    /**
     * Set endless scrolling property.
     *
     * @param enabled Boolean. [isEnabled] flag.
     */
    fun setEndlessScrollingEnabled(enabled: Boolean) {
        // getCurrentItem and setCurrentImage use the new value at once. The adapter and page
        // callback only follow when bindData creates a new adapter.
        endlessScrolling = enabled
    }

    /**
     * bindData calls this listener with the bound position.
     */
    fun setOnPageChangeListener(onPageChangeListener: OnPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener
    }

    companion object {
        /**
         * Scale types supported for the images.
         *
         * Order matches the values of the android:scaleType attribute.
         */
        @JvmField
        val SCALE_TYPES = arrayOf(
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE
        )
    }
}
