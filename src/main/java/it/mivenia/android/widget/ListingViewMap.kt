/*
 * A map listing card that inflates the listing-detail layout, binds one AdUiModel to it through
 * bindAdUiModel, and sends clicks and gallery page changes to the listeners set on it. Each bind
 * resets status controls, title, price, discount height, gallery or single photo, and the click
 * listeners. When the listing is not expired and scrollEnabled is true, it also sets the flags and
 * badge. The checkbox and the action button are kept mutually exclusive: setCheckboxState and
 * setSaveButtonChecked each uncheck the other before changing their own state. Touches go first to
 * a GestureDetector built on this card, and reach the parent class only when the detector does not
 * consume them.
 */
package it.mivenia.android.widget

import ad.listing.card.AdGalleryAdapter
import ad.listing.card.ClickDelegate
import ad.listing.card.ScrollModeLayout
import app.ad.model.AdBadgeUiModel
import app.ad.model.AdUiModel
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animations.SearchFilterUtils
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import databinding.ListingViewMapBinding
import app.common.util.SnapPositionListener
import app.common.selectedPosition
import app.listing.ListingCarousel
import images.ImageLoader
import it.mivenia.android.R
import it.mivenia.android.widget.recyclerview.LockableHorizontalLayoutManager
import app.search.ui.ApplicationContext
import app.search.ui.ListingFilterMarker
import app.search.ui.ListingGestureListener
import app.search.ui.ListingMarkerExtra
import app.search.ui.MapClickListener
import app.search.ui.MapListener
import app.search.ui.MapPageSnapHelper
import app.search.ui.SpacingItemDecoration2
import app.search.ui.ViewClickCallback
import app.logging.AppLogger
import typography.TextStyle
import utils.AppUtils
import views.ViewUtils

/**
 * The card passes itself as the ClickDelegate to its gallery adapter, snap helper and gesture
 * listener, so their callbacks land in onActionClick and onGalleryPageChanged.
 */
class ListingViewMap @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    ScrollModeLayout(context, attrs, 0), ClickDelegate {

    /**
     * Read only inside bindAdUiModel, so a change takes effect at the next bind. When true, the
     * scrolling gallery is replaced by a single image in photoView.
     */
    var galleryBlocked: Boolean = false;

    @JvmField
    var listingViewClickListener: MapListener? = null
    @JvmField
    var galleryImageSelectedListener: ListingFilterMarker? = null
    @JvmField
    var saveClickListener: ViewClickCallback? = null
    @JvmField
    var blacklistClickListener: ApplicationContext? = null
    @JvmField
    var swipeUpListener: ListingMarkerExtra? = null


    /** The carousel that shows this card; it opens the listing that is in view. */
    var itemSelectionListener: ListingCarousel? = null

    fun setOnGalleryImageSelectedListener(listener: ListingFilterMarker?) {
        galleryImageSelectedListener = listener
    }

    /**
     * Inflated with attachToRoot false and added to this layout in init; all view access in this
     * card goes through it.
     */
    @JvmField
    val binding: ListingViewMapBinding =
        ListingViewMapBinding.bind(LayoutInflater.from(context).inflate(R.layout.ad_detail, this, false))

    /**
     * One instance is kept across binds and reattached to the gallery each time, so its input lock
     * outlives a rebind until setGalleryUserInputEnabled changes it.
     */
    @JvmField
    val galleryLayoutManager: LockableHorizontalLayoutManager =
        LockableHorizontalLayoutManager(LinearLayoutManager.HORIZONTAL, false).apply {
            setUserInputEnabled(true)
        }

    @JvmField
    var selectedPosition = RecyclerView.NO_POSITION

    /** The index of the gallery image in view, as the gallery's page listener last set it. */
    var currentPosition = 0
    /**
     * Fed every touch before the parent's handling in onTouchEvent.
     */
    @JvmField
    val gestureDetector = GestureDetector(context, ListingGestureListener(this))

    init {
        addView(binding.root)
    }

    /**
     * Picks one of three states. With the status bit, only the checkbox shows, checked. Without
     * it, bit value 8 of status decides: for status 4, 4 and 8 is 0, so both controls show
     * unchecked; for status 12, the result is 8, so only the action button shows, checked.
     */
    private fun setAdStatus(adUiModel: AdUiModel) {
        val hasStatusBit = adUiModel.hasStatusBit()
        if (hasStatusBit) {
            binding.checkBox.visibility = View.VISIBLE
            binding.actionButton.visibility = View.GONE
            setCheckboxState(true, false)
        } else {
            // The other bits of status do not affect this choice.
            if ((adUiModel.status and 8) == 0) {
                binding.checkBox.visibility = View.VISIBLE
                binding.actionButton.visibility = View.VISIBLE
                setCheckboxState(false, false)
                setSaveButtonChecked(false)
            } else {
                binding.actionButton.visibility = View.VISIBLE
                binding.checkBox.visibility = View.GONE
                setSaveButtonChecked(true)
            }
        }
    }

    private fun setNewConstructionFlag(adUiModel: AdUiModel) {
        // The flag shows only for new construction whose badge is not marked as hidden.
        binding.newConstructionFlag.apply {
            visibility =
                if (adUiModel.isNewConstruction && !adUiModel.shouldHideNcBadge) View.VISIBLE else View.GONE
        }
    }

    private fun setNewView(isNewAd: Boolean) {
        if (isNewAd) {
            binding.flagNew.apply {
                visibility = View.VISIBLE
                // Flipped for right-to-left layouts so the flag points the right way.
                ViewUtils.mirrorRotationForRtl(this)
            }
        } else binding.flagNew.visibility = View.GONE
    }

    /**
     * If the price begins with the localized label, the label and the remaining text get separate
     * styles. With a label "Price", "Price 250" becomes "Price" plus " 250". Any other price is
     * shown as it is.
     */
    private fun setPrice(price: String) {
        val priceLabel = context.getString(R.string.price);
        if (price.startsWith(priceLabel)) {
            binding.priceView.text = AppUtils.buildStyledText(
                context,
                priceLabel,
                price.substring(priceLabel.length),
                TextStyle.labelStyle,
                TextStyle.valueStyle,
                ""
            )
        } else {
            binding.priceView.text = price
        }
    }

    /**
     * A click on the gallery opens the listing, at image [action] when it is not the first.
     */
    override fun onActionClick(action: Int) {
        cancelLoadAndViewDetails(action)
    }

    /**
     * Opens the listing in view of [itemSelectionListener]; an [imagePosition] other than 0 becomes
     * the first image of its gallery. Without a carousel or a listing in view nothing opens.
     */
    fun cancelLoadAndViewDetails(imagePosition: Int) {
        val carousel = itemSelectionListener ?: return
        // This calls the imported selectedPosition helper on the carousel, not this card's
        // selectedPosition field.
        val position = selectedPosition(carousel) ?: return
        val item = carousel.adapter.itemAt(position) ?: return
        carousel.adapter.onItemClick(if (imagePosition == 0) item else item.copy(startGalleryImagePosition = imagePosition))
    }

    /**
     * The listener receives the card itself rather than the page index.
     */
    override fun onGalleryPageChanged(position: Int) {
        listingViewClickListener?.onListingMapChanged(this)
    }

    fun bindAdUiModel(adUiModel: AdUiModel, position: Int?) {
        // Only position 0 gets a swipeable gallery; any other position or null locks it.
        setGalleryUserInputEnabled(position == 0)
        setAdStatus(adUiModel)
        binding.titleView.apply {
            // When firstContact is null the old text is left in place but the view is hidden.
            adUiModel.firstContact?.let { text = resources.getString(R.string.formatted_by_placeholder, it.name) }
            visibility = if (adUiModel.firstContact != null) View.VISIBLE else View.GONE
        }
        setPrice(adUiModel.price)
        binding.dateView.text = adUiModel.typology
        binding.infoView.setDetails(adUiModel.detailInfoList)
        // The height is written into the existing layout params of rootLayout: a taller dimension
        // when there is a discount, the standard one otherwise.
        val layoutParams = binding.rootLayout.layoutParams
        val discountedPriceView = binding.discountedPriceView
        val discountedPriceBinding = discountedPriceView.binding
        if (adUiModel.discount.isNotEmpty()) {
            discountedPriceView.visibility = View.VISIBLE
            discountedPriceBinding.discountPriceView.visibility = View.VISIBLE
            discountedPriceBinding.startPriceView.visibility = View.VISIBLE
            discountedPriceView.setDiscountPrice(adUiModel.discount)
            discountedPriceView.setStartPrice(adUiModel.startPrice)
            layoutParams.height =
                discountedPriceView.resources.getDimensionPixelSize(R.dimen.map_card_gallery_discount_max_size)
        } else {
            layoutParams.height =
                discountedPriceView.resources.getDimensionPixelSize(R.dimen.map_card_gallery_max_size)
            discountedPriceView.visibility = View.GONE
            discountedPriceBinding.discountPriceView.visibility = View.GONE
            discountedPriceBinding.startPriceView.visibility = View.GONE
        }
        if (galleryBlocked) {
            binding.nestedHost.visibility = View.GONE
            binding.photoView.visibility = View.VISIBLE
            // The guard avoids reading an empty image list. With no images, photoView is
            // cleared.
            if (adUiModel.imagesCount > 0) {
                ImageLoader.loadImage(binding.photoView,
                    adUiModel.imageList.get(0), true, 4)
            } else {
                binding.photoView.setImageDrawable(null)
            }
        } else {
            binding.nestedHost.visibility = View.VISIBLE
            binding.photoView.visibility = View.GONE
            // If building the adapter throws, the error is logged and the gallery keeps the
            // adapter from a previous bind, if it had one.
            val adapter: AdGalleryAdapter? = try {
                AdGalleryAdapter(adUiModel, false,
                        AppUtils.isLargeScreen(context), false, this@ListingViewMap)
            } catch (ex: java.lang.Exception) {
                AppLogger.logException(ListingViewMap::class.java.getSimpleName(), ex)
                null
            }
            if (adapter != null) {
                val currentImageSelected: Int = adUiModel.currentImagePosition
                try {
                    binding.galleryView.apply {
                        this.layoutManager = galleryLayoutManager
                        // Every decoration is cleared before one spacing decoration is added, so
                        // rebinding the same card does not stack spacing.
                        while (this.itemDecorationCount > 0) {
                            this.removeItemDecorationAt(0)
                        }
                        this.addItemDecoration(
                            SpacingItemDecoration2(resources.getDimensionPixelSize(R.dimen.gallery_adapter_spacing), 0)
                        )
                        this.adapter = adapter
                        // The snap helper and its page listener are attached at the first bind
                        // only; a second helper would throw, its fling listener being already set.
                        if (this.onFlingListener == null) {
                            val snapHelper =
                                MapPageSnapHelper(this@ListingViewMap)
                            snapHelper.snapToEdge = true
                            snapHelper.attachToRecyclerView(this)
                            this.addOnScrollListener(SnapPositionListener(snapHelper, ::onGalleryPageChanged))
                        }
                        // The gallery and the counter both start from the model's
                        // currentImagePosition.
                        this.scrollToPosition(currentImageSelected)
                    }
                    binding.galleryCounterView.apply {
                        this.imagesCount = adapter.getItemCount()
                        this.showPosition(currentImageSelected)
                    }


                } catch (ex: Exception) {
                    AppLogger.logException(ListingViewMap::class.java.getSimpleName(), ex)
                }
            }
        }


        // Outside this branch, flagNew, newConstructionFlag and badgeView are not touched and keep
        // what an earlier bind set.
        if (!adUiModel.isExpired) {
            if (scrollEnabled) {
                setNewView(adUiModel.isAdNew)
                setNewConstructionFlag(adUiModel)
                // No visibility flag, or one without a label, hides the badge.
                adUiModel.visibilityFlag?.let { visibilityFlag ->
                    var adBadgeUiModel: AdBadgeUiModel? = null
                    val title = visibilityFlag.label
                    if (title != null) {
                        // the badge color defaults to the theme's secondary color unless a "bgColor" option is set
                        var color = AppUtils.getThemeAttrSecondary(context)
                        // For example, options "bgColor"="#FF0000" then "bgColor"="bad" give red,
                        // because the second parse throws and is skipped.
                        for (opt in visibilityFlag.opt) {
                            if ("bgColor" == opt.label) {
                                // A malformed value is skipped and the color stays as it was.
                                // If several "bgColor" options exist, the last one wins.
                                try {
                                    color = Color.parseColor(opt.value)
                                } catch (ex: IllegalArgumentException) {
                                    AppLogger.logException(ListingViewMap::class.java.getSimpleName(), ex)
                                }
                            }
                        }
                        adBadgeUiModel = AdBadgeUiModel(title, color)
                    }
                    adBadgeUiModel?.let {
                        binding.badgeView.apply {
                            visibility = View.VISIBLE
                            text = it.title
                            // The card background drawable is tinted with the badge color.
                            background = AppUtils.tintDrawable(
                                AppUtils.getDrawableOrNull(
                                    context,
                                    R.drawable.ad_bottom_card_gallery_price_background
                                ),
                                it.color
                            )
                        }
                    } ?: run {
                        binding.badgeView.visibility = View.GONE
                    }
                } ?: run {
                    binding.badgeView.visibility = View.GONE
                }

            }
        }
        // Listeners are recreated on every bind. The number passed with the card tells the two
        // controls apart: 0 for the checkbox, 1 for the action button.
        binding.checkBox.setOnClickListener(
            MapClickListener(
                this,
                0
            )
        )
        binding.actionButton.setOnClickListener(
            MapClickListener(
                this,
                1
            )
        )

    }

    /**
     * Checking first unchecks the save button. This cannot recurse, because each method calls the
     * other only with false, and only a true argument triggers a call back.
     */
    fun setCheckboxState(checked: Boolean, animate: Boolean) {
        if (checked && binding.actionButton.isChecked) {
            setSaveButtonChecked(false)
        }
        binding.checkBox.apply {
            if (checked) playCheckAnimation(animate) else {
                // The Lottie child at index 0, if there is one, is reset and set to the unchecked
                // frame so the checkbox looks cleared without animating.
                val lottieAnimationView: LottieAnimationView? =
                    this.getChildAt(0) as? LottieAnimationView
                if (lottieAnimationView != null) {
                    SearchFilterUtils.resetAnimation(
                        lottieAnimationView
                    )
                    lottieAnimationView.setFrame(this.uncheckedFrame)
                }
                this.setChecked(false)

            }
        }
    }


    /**
     * The icon switches between the solid and outline drawables. Checking first clears the
     * checkbox without animation.
     */
    fun setSaveButtonChecked(checked: Boolean) {
        val button: MaterialButton = binding.actionButton

        if (checked && binding.checkBox.isChecked) {
            setCheckboxState(false, false)
        }

        val checkedIcon: Drawable? = AppUtils.getDrawableOrNull(
            context,
            R.drawable.ic_add_fav_solid_24dp
        )
        val uncheckedIcon: Drawable? = AppUtils.getDrawableOrNull(
            context,
            R.drawable.ic_add_fav_outline_24dp
        )
        val checkedIconColor: Int = AppUtils.getThemeAttrSurface(context)
        val uncheckedIconColor: Int = AppUtils.getThemeAttrSurface(context)
        button.setChecked(checked)
        button.setIcon(if (checked) checkedIcon else uncheckedIcon)
        button.setIconTint(
            AppUtils.colorToStateList(
                (if (checked) checkedIconColor else uncheckedIconColor)
            )
        )
    }

    /**
     * Returns true if either the detector or the parent consumed the event.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var result = gestureDetector.onTouchEvent(event)

        if (!result) {
            result = super.onTouchEvent(event)
        }

        return result
    }

    fun setGalleryUserInputEnabled(boolean: Boolean) {
        // The layout manager and nestedHost are always switched together, so the gallery and its
        // host agree on whether swipes are accepted.
        galleryLayoutManager.setUserInputEnabled(boolean)
        binding.nestedHost.userInputEnabled = boolean
    }

    fun setOnBlacklistClickListener(listener: ApplicationContext?) {
        blacklistClickListener = listener
    }

    fun setOnListingViewClickListener(listener: MapListener?) {
        listingViewClickListener = listener
    }

    fun setOnSaveClickListener(listener: ViewClickCallback?) {
        saveClickListener = listener
    }

    fun setOnSwipeUpListener(listener: ListingMarkerExtra?) {
        swipeUpListener = listener
    }

}
