/*
 * Shows one ad as a list card and sends its clicks back to the list adapter. The card inflates its
 * layout, and bindAd fills the gallery pager, preview thumbnails, badges, price, status actions
 * and contact buttons from an AdUiModel. Each click listener field is cast to AdViewHolder. The
 * holder's valid adapter position then picks the ad from listAdapter, and the matching adapter
 * lambda is invoked. Contact button clicks go to the presenter, which is built with this card. The
 * AdCardActions overrides end in phoneActions or in the same adapter lambdas. setViewMode,
 * setCarouselEnabled, setGalleryBlocked and noteEnabled are read inside bindAd, so they take full
 * effect only on the next bind.
 */
package ad.listing.card

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.ad.model.AdBadgeUiModel
import app.ad.model.AdUiModel
import app.advertiser.call.CallAdvertiserPresenter
import app.files.RemoteConfigHandler
import app.contact.AdCardActions
import app.contact.AdCardListener
import app.contact.PagedAd
import contact.ContactArguments
import app.contact.info.ContactInfo
import app.contact.tracking.ContactTracker
import homepage.AdCardBinding
import app.device.ListingHelper
import app.device.PhoneActionsImpl
import app.helpers.CoroutineUtils
import app.log.AppHelpers
import app.util.descriptor.OverriddenNeighbors
import app.logging.AppLogger
import app.search.tabs.ListTab
import app.share.buildAndShareDeepLink
import app.rx.SearchUiUtils
import app.support.AppUtils
import app.text.TextStyle
import app.ui.list.SwipeDirection
import views.ViewUtils
import image.ImageLoader
import app.ui.utils.GestureUtils
import app.view.DimensionUtils
import it.mivenia.android.R
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.domain.ServiceLocator
import user.tracking.EntryPoint

/**
 * Extends ScrollModeLayout, whose scrollingMode gates the touch interception below. It implements
 * the click, card-listener and contact-action interfaces, so one object receives the callbacks of
 * its children and of its presenter.
 */
class AdCardView : ScrollModeLayout, View.OnClickListener, AdCardListener, ClickDelegate,
    AdCardActions {
    /**
     * Only checked for null and then cast to AdViewHolder in onActionClick, so a listener set here
     * must be an AdViewHolder.
     */
    private var listingViewClickListener: ListingViewClickListener? = null
    /**
     * Told of page selections both by the gallery's page callback in bindAd and by
     * onGalleryPageChanged.
     */
    var galleryImageSelectedListener: GalleryImageSelectedListener? = null
        private set

    /** The gallery image the card shows now, counted without the map page. */
    var lastBoundPosition = 0
    /**
     * These three listeners are cast to AdViewHolder in onClick, so each must be one; when a
     * listener is null, its button click does nothing.
     */
    private var saveClickListener: SaveClickListener? = null
    private var blacklistClickListener: BlacklistClickListener? = null
    private var editNoteClickListener: EditNoteClickListener? = null

    /**
     * The [MessageAdvertiserListener] listener to get callback for messaging an advertiser.
     */
    private var messageAdvertiserListener: MessageAdvertiserListener? = null

    /**
     * Cast to AdViewHolder in onBookAdvertiserClick; null makes that click a no-op.
     */
    private var bookAdvertiserListener: BookAdvertiserListener? = null

    /**
     * Cast to AdViewHolder in onExistingThreadClick, which openThread also reaches.
     */
    private var existingMessageThreadListener: ExistingMessageThreadListener? = null

    /**
     * Assigned once in init from the inflated layout; all view access in this class goes through
     * it.
     */
    val binding: AdCardBinding

    /**
     * Read only by setGalleryPreview; false hides the preview thumbnail group on every bind.
     */
    private var carouselEnabled = true
    /**
     * Starts at 1. In bindAd, 1 enables the unread stroke, badges and preview thumbnails, 0 skips
     * the first-contact line, and 1 or 2 allows the contact buttons.
     */
    private var viewMode = 1

    /**
     * Only the value 3 changes setAdStatus: a saved ad then hides blacklist, and a blacklisted ad
     * hides save.
     */
    var actionsViewMode = 2

    /**
     * Gates both the note text in setNoteView and the note action in setAdStatus; setViewMode(3)
     * forces it to false.
     */
    var noteEnabled = false

    /**
     * These dimension holders are read through the Int getters below, which fetch .value on each
     * access.
     */
    private val dimen4dpLazy = DimensionUtils.lazyDimension(this, R.dimen.dimen_4dp)

    private val dimen12dpLazy = DimensionUtils.lazyDimension(this, R.dimen.dimen_12dp)

    private val dimen16dpLazy = DimensionUtils.lazyDimension(this, R.dimen.dimen_16dp)

    private val unreadStrokeWidthLazy = DimensionUtils.lazyDimension(this, R.dimen.ad_stroke_unread_width)

    private val dimen12dp: Int
        get() = dimen12dpLazy.value

    private val dimen16dp: Int
        get() = dimen16dpLazy.value

    private val dimen4dp: Int
        get() = dimen4dpLazy.value

    private val unreadStrokeWidth: Int
        get() = unreadStrokeWidthLazy.value

    private var adPosition = -1

    /**
     * Receives the three contact button clicks, the paged ad from bindAd and the first-contact
     * info through extra. Its controller is cast to CallAdvertiserPresenter in setEntryPoint and
     * showPhoneOptions.
     */
    private val presenter = RemoteConfigHandler(
        this,
        CoroutineUtils.getMainScope(),
        OverriddenNeighbors(5),
        ListingHelper.getContactRepository(context)
    )

    /**
     * Carries out the dial, call, message and clipboard requests of the AdCardActions overrides.
     */
    private val phoneActions = PhoneActionsImpl(context, false)

    /**
     * When true, bindAd hides the pager and counter and shows only the first image in the default
     * image view.
     */
    private var galleryBlocked = false

    /**
     * Kept so the next bindAd can unregister it before it sets a new adapter. Without this,
     * callbacks from earlier ads would pile up on the recycled pager and move the counter with
     * stale map-page offsets.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Where the last ACTION_DOWN landed; each ACTION_MOVE is compared with it to find the swipe
     * direction.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f

    /**
     * @param context the [Context].
     */
    constructor(context: Context) : super(context, null, 0)

    /**
     * binding is a val without an initializer, so it must be set here. Every listener points to
     * this, so onClick dispatches by view identity or id.
     */
    init {
        // Inflating with attachToRoot false returns the layout root itself, which
        // AdCardBinding.bind needs; addView then attaches it to the card.
        val itemView = LayoutInflater.from(context).inflate(R.layout.ad_card_view, this, false)
        addView(itemView)
        binding = AdCardBinding.bind(itemView)
        // Set buttons listener.
        binding.actionSave.setOnClickListener(this)
        binding.actionBlacklist.setOnClickListener(this)
        binding.actionNote.setOnClickListener(this)
        binding.cardView.setOnClickListener(this)
        // Lets the contact buttons layout deliver its item clicks to this card's ClickDelegate
        // overrides.
        binding.contactButtonsLayout.setOnContactItemClickListener(this)
    }

    /**
     * See [ListingViewClickListener].
     *
     * @param listener the [ListingViewClickListener].
     */
    fun setOnListingViewClickListener(listener: ListingViewClickListener?) {
        listingViewClickListener = listener
    }

    /**
     * See [GalleryImageSelectedListener].
     *
     * @param listener the [GalleryImageSelectedListener].
     */
    fun setOnGalleryImageSelectedListener(listener: GalleryImageSelectedListener?) {
        galleryImageSelectedListener = listener
    }

    /**
     * See [SaveClickListener].
     *
     * @param listener the [SaveClickListener].
     */
    fun setOnSaveClickListener(listener: SaveClickListener?) {
        saveClickListener = listener
    }

    /**
     * See [BlacklistClickListener].
     *
     * @param listener the [BlacklistClickListener].
     */
    fun setOnBlacklistClickListener(listener: BlacklistClickListener?) {
        blacklistClickListener = listener
    }

    /**
     * See [EditNoteClickListener].
     *
     * @param listener the [EditNoteClickListener].
     */
    fun setOnEditNoteClickListener(listener: EditNoteClickListener?) {
        editNoteClickListener = listener
    }

    /**
     * See [MessageAdvertiserListener].
     *
     * @param listener the [MessageAdvertiserListener].
     */
    fun setOnMessageAdvertiserListener(listener: MessageAdvertiserListener?) {
        messageAdvertiserListener = listener
    }

    /**
     * See [BookAdvertiserListener].
     *
     * @param listener the [BookAdvertiserListener].
     */
    fun setOnBookAdvertiserListener(listener: BookAdvertiserListener?) {
        bookAdvertiserListener = listener
    }

    /**
     * See [ExistingMessageThreadListener].
     *
     * @param listener the [ExistingMessageThreadListener].
     */
    fun setOnExistingMessageThreadListener(listener: ExistingMessageThreadListener?) {
        existingMessageThreadListener = listener
    }

    fun setOnCallAdvertiserClickListener(listener: CallAdvertiserClickListener?) {
    }

    /**
     * Allow you to set a different entryPoint for tracking.
     */
    fun setEntryPoint(entryPoint: EntryPoint?) {
        // Requires the presenter's controller to be a CallAdvertiserPresenter whose listener is a
        // ContactTracker, because both casts are unchecked. The entry point is set on the
        // presenter and on that tracker.
        presenter.listener = entryPoint
        ((presenter.controller as CallAdvertiserPresenter).listener as ContactTracker).entryPoint = entryPoint
    }

    /**
     * Blocks the gallery, so that only the first image is shown.
     * @param show whether the gallery is blocked.
     */
    fun setGalleryBlocked(show: Boolean) {
        // Takes effect at the next bindAd; the images shown now do not change.
        galleryBlocked = show
    }

    /**
     * Allow to disable the user input to the gallery.
     *
     * @param enabled state of the gallery enabled state.
     */
    fun setGalleryUserInputEnabled(enabled: Boolean) {
        // Only turns off user swipes; bindAd still moves the pager with setCurrentItem.
        binding.listingsLviewGallery.isUserInputEnabled = enabled
    }

    /**
     * Reuses the container's existing layout params, so width and margins keep their values and
     * only the height changes. A LinearLayout params object with MATCH_PARENT width is created
     * only when the container has none. For example, setImageHeight(300) on a container that
     * already has params sets height 300 and leaves the rest alone.
     */
    fun setImageHeight(imageHeight: Int) {
        val params: ViewGroup.LayoutParams = if (binding.listingsLviewImageContainer.layoutParams != null) {
            binding.listingsLviewImageContainer.layoutParams
        } else {
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight)
        }
        params.height = imageHeight
        binding.listingsLviewImageContainer.layoutParams = params
    }

    /**
     * Sets the view mode, updating the action buttons container and the info paddings.
     *
     * @param viewMode the view mode.
     */
    fun setViewMode(viewMode: Int) {
        // Padding and the fab container change at once, but the contact buttons and the content
        // that depends on the mode change only at the next bindAd. A mode outside 0 to 3 sets only
        // the flow wrap and leaves the fab and paddings as they were.
        this.viewMode = viewMode
        val flow = binding.info.flowTagsStartGroup
        // Runs for every mode before the when, so each branch starts with a wrap limit of 1.
        flow.setMaxElementsWrap(1)
        when (viewMode) {
            3 -> {
                // Mode 3 uses 12 at the start, end and bottom and 16 at the top; mode 0 swaps
                // these to 16 and 12; modes 1 and 2 keep 12 and 16 but use 4 at the bottom, above
                // the visible fab container.
                binding.fabContainer.visibility = View.GONE
                // We disable the notes.
                noteEnabled = false
                val container: ConstraintLayout = binding.info.infoContainer
                container.setPaddingRelative(dimen12dp, dimen16dp, dimen12dp, dimen12dp)
            }
            0 -> {
                binding.fabContainer.visibility = View.GONE
                flow.setMaxElementsWrap(1)
                val container: ConstraintLayout = binding.info.infoContainer
                container.setPaddingRelative(dimen16dp, dimen12dp, dimen16dp, dimen16dp)
            }
            1, 2 -> {
                binding.fabContainer.visibility = View.VISIBLE
                val container: ConstraintLayout = binding.info.infoContainer
                container.setPaddingRelative(dimen12dp, dimen16dp, dimen12dp, dimen4dp)
            }
        }
    }

    /**
     * Sets the visibility state of the contact buttons.
     */
    override fun setButtonsVisibilityState(state: Int) {
        // applyRank also lands here, passing its rank as the state.
        binding.contactButtonsLayout.buttonsVisibilityState = state
    }

    /**
     * Enables or disables the gallery preview carousel.
     */
    fun setCarouselEnabled(enabled: Boolean) {
        // Read at the next bindAd by setGalleryPreview.
        carouselEnabled = enabled
    }

    /**
     * Checks the telephony feature on each call and hands it, with the phone and null, to the
     * presenter's controller, which must be a CallAdvertiserPresenter.
     */
    override fun showPhoneOptions(phone: Phone) {
        val hasTelephony =
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        (presenter.controller as CallAdvertiserPresenter).callAdvertiser(phone, hasTelephony, null)
    }

    /**
     * This method and the four after it pass the number straight to phoneActions.
     */
    override fun callNumber(number: String) {
        phoneActions.callNumber(number)
    }

    override fun messageNumber(number: String) {
        phoneActions.messageNumber(number)
    }

    override fun dial(number: String) = phoneActions.dial(number)

    override fun call(number: String) = phoneActions.call(number)

    override fun copyToClipboard(number: String) = phoneActions.copyToClipboard(number)

    /**
     * Runs the adapter's onMessageAdvertiserClick lambda with the arguments. A null listener or a
     * null lambda drops the click. openContactForm, openMessageForm and openChat all end here.
     */
    override fun onMessageAdvertiserClick(contactArguments: ContactArguments?) {
        messageAdvertiserListener?.let {
            (it as AdViewHolder).listAdapter.onMessageAdvertiserClick?.invoke(contactArguments)
        }
    }

    /**
     * Same pattern with the adapter's onExistingThreadClick lambda; openThread ends here.
     */
    override fun onExistingThreadClick(contactArguments: ContactArguments?) {
        existingMessageThreadListener?.let {
            (it as AdViewHolder).listAdapter.onExistingThreadClick?.invoke(contactArguments)
        }
    }

    /**
     * The card body or the main image sends action 0, and preview thumbnails 2, 3 and 4 send
     * actions 1, 2 and 3 to onActionClick. Save, blacklist and note resolve the ad at the holder's
     * position and call the matching adapter lambda.
     */
    override fun onClick(v: View) {
        if (v === binding.cardView || v.id == R.id.listingsLviewImage) {
            onActionClick(0)
        } else if (v.id == R.id.actionSave) {
            saveClickListener?.let {
                val holder = it as AdViewHolder
                // Drops the click when there is no valid adapter position or no ad at it. The same
                // two checks guard blacklist, note and onActionClick.
                val adapterPosition = AppHelpers.getValidAdapterPosition(holder)?.toInt()
                if (adapterPosition != null) {
                    val adapter = holder.listAdapter
                    val ad: AdUiModel? = adapter.getAdAt(adapterPosition)
                    if (ad != null) {
                        adapter.onSaveClick?.invoke(ad, adapterPosition)
                    }
                }
            }
        } else if (v.id == R.id.actionBlacklist) {
            blacklistClickListener?.let {
                val holder = it as AdViewHolder
                val adapterPosition = AppHelpers.getValidAdapterPosition(holder)?.toInt()
                if (adapterPosition != null) {
                    val adapter = holder.listAdapter
                    val ad: AdUiModel? = adapter.getAdAt(adapterPosition)
                    if (ad != null) {
                        adapter.onBlacklistClick?.invoke(ad, adapterPosition)
                    }
                }
            }
        } else if (v.id == R.id.actionNote) {
            editNoteClickListener?.let {
                val holder = it as AdViewHolder
                val adapterPosition = AppHelpers.getValidAdapterPosition(holder)?.toInt()
                if (adapterPosition != null) {
                    val adapter = holder.listAdapter
                    val ad: AdUiModel? = adapter.getAdAt(adapterPosition)
                    if (ad != null) {
                        adapter.onEditNoteClick?.invoke(ad, adapterPosition)
                    }
                }
            }
        } else if (v.id == R.id.listingsLviewImage2) {
            onActionClick(1)
        } else if (v.id == R.id.listingsLviewImage3) {
            onActionClick(2)
        } else if (v.id == R.id.listingsLviewImage4) {
            onActionClick(3)
        }
    }

    /** The gallery of the card moved to the page at [position]: the listener hears of it, as on a swipe. */
    override fun onGalleryPageChanged(position: Int) {
        galleryImageSelectedListener?.onGalleryImageSelected(position)
    }

    /**
     * Action 0 opens the ad unchanged. Any other action opens a copy whose
     * startGalleryImagePosition is that action. For example, tapping listingsLviewImage3 sends 2,
     * which is the index of list[2], the image that setGalleryPreview loaded into that thumbnail.
     */
    override fun onActionClick(action: Int) {
        listingViewClickListener?.let {
            val holder = it as AdViewHolder
            val adapterPosition = AppHelpers.getValidAdapterPosition(holder)?.toInt()
            if (adapterPosition != null) {
                val adapter = holder.listAdapter
                val ad: AdUiModel? = adapter.getAdAt(adapterPosition)
                if (ad != null) {
                    if (action == 0) {
                        adapter.onAdClick(ad, adapterPosition)
                    } else {
                        // Opens the ad starting from the selected preview image.
                        adapter.onAdClick(ad.copy(startGalleryImagePosition = action), adapterPosition)
                    }
                }
            }
        }
    }

    /**
     * Active only when scrollingMode is 0. A horizontal move asks ancestors not to intercept, so
     * the gallery keeps the drag; any other direction lets them intercept again, for example for
     * vertical list scrolling. The result is always super's, so this method never claims the
     * gesture itself.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (scrollingMode == 0) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchDownX = event.x
                touchDownY = event.y
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                val direction: SwipeDirection =
                    GestureUtils.touchDownSwipeGesture(touchDownX, touchDownY, event.x, event.y)
                if (direction != SwipeDirection.LEFT && direction != SwipeDirection.RIGHT) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    /**
     * Binds ad to the views.
     *
     * @param ad       ad.
     * @param position position.
     */
    fun bindAd(
        ad: AdUiModel,
        position: Int
    ) {
        // The card is recycled, so the loading view and subheader are hidden on each bind.
        binding.listingsLviewLoading.visibility = View.GONE
        binding.info.listingsLviewSubheader.visibility = View.GONE

        // Gallery view
        val imageCounter = binding.listingsLviewCounter
        val ivDefault = binding.listingsLviewDefaultImage
        val viewPager = binding.listingsLviewGallery
        // The pager is used only for an unexpired ad on an unblocked card. Otherwise the default
        // image view shows the first image, if the ad has one.
        if (!ad.isExpired && !galleryBlocked) {
            viewPager.visibility = View.VISIBLE
            ivDefault.visibility = View.GONE
            updateContactLayoutVisibility(ad, viewMode)
            try {
                // A non-empty searchAreas list makes the adapter add a map page at index 0, which
                // shifts every image index by one below.
                val hasMapObjects: Boolean = ad.searchAreas.isNotEmpty()
                // A new adapter is built on each bind. This card is passed as its last argument,
                // the callback target that implements ClickDelegate.
                val adapter = AdGalleryAdapter(
                    ad,
                    hasMapObjects,
                    AppUtils.isLargeScreen(context),
                    true,
                    this
                )
                // Must run before the adapter swap so the old callback never sees this ad's pages.
                pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
                viewPager.adapter = adapter
                val startPosition = ad.startGalleryImagePosition
                // When the ad has map objects, page 0 is the map, so every start position is
                // shifted by one page: a start position of 0 opens the first image (page 1).
                val currentItem = if (hasMapObjects) startPosition + 1 else startPosition
                // Errors from here on are logged by the inner catch, so the new adapter stays set
                // even if positioning or the counter setup fails.
                try {
                    viewPager.setCurrentItem(currentItem, false)
                    // Leaves the map page out of the count: with map objects and an itemCount of
                    // 6, the counter shows 5.
                    val imagesCount =
                        if (hasMapObjects) adapter.itemCount - 1 else adapter.itemCount
                    imageCounter.visibility = View.VISIBLE
                    imageCounter.imagesCount = imagesCount
                    // Given the unshifted start position, because the counter counts images, not
                    // pages.
                    imageCounter.showPosition(startPosition)
                    pageChangeCallback = object :
                        ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            // With map objects, page 0 is the map page, which has no image index,
                            // so it neither notifies the listener nor moves the counter.
                            if (position == 0 && hasMapObjects) {
                                return
                            }
                            // With map objects, page 3 becomes image index 2; without them, page
                            // and index are equal.
                            val actualIndex = if (hasMapObjects) position - 1 else position
                            // The listener gets the raw page number (3 in that example), while the
                            // counter gets the image index.
                            galleryImageSelectedListener?.onGalleryImageSelected(position)
                            imageCounter.showPosition(actualIndex)
                        }
                    }.also { viewPager.registerOnPageChangeCallback(it) }
                } catch (e: Exception) {
                    AppLogger.logException(TAG, e)
                }
            } catch (e: Exception) {
                AppLogger.logException(TAG, e)
            }
        } else {
            imageCounter.visibility = View.GONE
            viewPager.visibility = View.GONE
            binding.contactButtonsLayout.visibility = View.GONE
            ivDefault.visibility = View.VISIBLE
            // An ad with no images leaves the default image view without a new load.
            if (ad.imagesCount > 0) {
                val imageUrl = ad.imageList[0]
                ImageLoader.load(ivDefault, imageUrl, true)
            }
        }
        setGalleryPreview(ad)

        // Set/Check the contact visibility
        updateContactLayoutVisibility(ad, viewMode)

        // Unread stroke
        if (viewMode == 1) {
            val cardView = binding.cardView
            if (ad.isUnread) {
                cardView.strokeColor = AppUtils.getOutlineColor(cardView.context)
                cardView.strokeWidth = unreadStrokeWidth
            } else {
                cardView.strokeColor = Color.TRANSPARENT
                cardView.strokeWidth = 0
            }
        }
        // First contact
        if (viewMode != 0) {
            val tvFirstContact = binding.listingsLviewContactFirstcontact
            val strFistcontact = ad.firstContact
            if (strFistcontact != null) {
                tvFirstContact.text =
                    tvFirstContact.resources.getString(R.string.placeholder_first_contact, strFistcontact.formattedDate)
                tvFirstContact.visibility = View.VISIBLE
            } else {
                tvFirstContact.visibility = View.GONE
            }
            val contactInfo =
                strFistcontact?.let { ContactInfo(it.assetId, it.intentId, it.date) }
            presenter.extra = contactInfo
        }

        // Badge
        if (!ad.isExpired && viewMode == 1) {
            setNewView(ad)
            setNewConstructionFlag(ad)

            val flag = ad.visibilityFlag
            if (flag != null) {
                // A null result, meaning the flag has no label, hides the badge.
                val badge = getAdBadge(flag, context)
                val badgeTextView = binding.listingsLviewBadge
                if (badge != null) {
                    badgeTextView.visibility = View.VISIBLE
                    badgeTextView.text = badge.text
                    val backgroundResource = AppUtils.getDrawableOrNull(
                        badgeTextView.context,
                        R.drawable.background_ad_badge
                    )
                    // Tints the shared badge background with the badge colour, so each flag can
                    // carry its own colour.
                    badgeTextView.background = AppUtils.tintDrawable(backgroundResource, badge.bgColor)
                } else {
                    badgeTextView.visibility = View.GONE
                }
            } else {
                binding.listingsLviewBadge.visibility = View.GONE
            }
        } else {
            binding.listingsLviewNew.visibility = View.GONE
            binding.listingsLviewBadge.visibility = View.GONE
        }

        // Ad Status
        setAdStatus(ad)

        // Price
        setPrice(ad.price)
        // Discounted price
        setDiscountedPriceView(ad)
        // Info
        binding.info.listingsLviewProtagonist.apply {
            text = AppUtils.buildStyledText(
                context,
                ad.typology,
                ad.address,
                TextStyle.TYPOLOGY,
                TextStyle.ADDRESS,
                " "
            )
        }
        // The metadata view receives the ad's detail list as is.
        binding.info.listingsLviewMetadata.setDetails(ad.detailInfoList)

        // Note
        setNoteView(ad)
        // ad.ad must be non-null here; `!!` throws on null. The presenter gets the ad together
        // with its list position and ListTab.
        presenter.setPagedAd(PagedAd(ad.ad!!, position, ListTab))
    }

    /**
     * Returns null when there is no flag or it has no label. If several "bgColor" options exist,
     * the last one wins. A value that Color.parseColor cannot parse is skipped.
     */
    private fun getAdBadge(flag: Feature?, context: Context): AdBadgeUiModel? {
        if (flag != null) {
            val text = flag.label
            if (text != null) {
                // The default is the theme's secondary colour. For example, options "bgColor" =
                // "#FF0000" followed by "bgColor" = "bad" end with red, because the bad value is
                // logged and skipped.
                var bgColor = AppUtils.getSecondaryColor(context)
                for (option in flag.opt) {
                    if ("bgColor" == option.label) {
                        try {
                            bgColor = Color.parseColor(option.value)
                        } catch (e: IllegalArgumentException) {
                            AppLogger.logException(TAG, e)
                        }
                    }
                }
                return AdBadgeUiModel(text, bgColor)
            }
        }
        return null
    }

    /**
     * Same pattern with the adapter's onBookAdvertiserClick lambda; a null listener or lambda
     * drops the click.
     */
    override fun onBookAdvertiserClick(contactArguments: ContactArguments?) {
        bookAdvertiserListener?.let {
            (it as AdViewHolder).listAdapter.onBookAdvertiserClick?.invoke(contactArguments)
        }
    }

    /**
     * Delegates to the Context extension that builds and shares the deep link.
     */
    override fun shareAd(list: ArrayList<Feature>?, pagedAd: PagedAd, entryPoint: EntryPoint?) {
        context.buildAndShareDeepLink(list, pagedAd, entryPoint)
    }

    override fun onLastThreadChanged(
        thread: LastMessagingThread?,
        contactArguments: ContactArguments?,
        advertiser: Agency?,
        agent: Agent?
    ) {
        // Nothing.
    }

    override fun onPause() {
        // Do nothing.
    }

    /**
     * Contact button clicks are forwarded to the presenter: message notifies the advertiser, call
     * contacts the agency, visit request tracks the contact.
     */
    override fun onMessageClicked() {
        presenter.notifyAdvertiser()
    }

    override fun onCallClicked() {
        presenter.contactAgency()
    }

    override fun onVisitRequestClicked() {
        presenter.trackContact()
    }

    /**
     * The rank is used directly as the contact buttons' visibility state.
     */
    override fun applyRank(rank: Int) {
        setButtonsVisibilityState(rank)
    }

    /**
     * Only the arguments are used; the thread, agency and agent are ignored.
     */
    override fun openThread(thread: LastMessagingThread, arguments: ContactArguments, agency: Agency?, agent: Agent?) {
        onExistingThreadClick(arguments)
    }

    /**
     * The contact form, message form and chat requests all open the same message-advertiser route.
     */
    override fun openContactForm(arguments: ContactArguments) {
        onMessageAdvertiserClick(arguments)
    }

    override fun openMessageForm(arguments: ContactArguments) {
        onMessageAdvertiserClick(arguments)
    }

    override fun openChat(arguments: ContactArguments) {
        onMessageAdvertiserClick(arguments)
    }

    /** Offers the first of the advertiser's phones; the card has room for one. */
    override fun showPhoneList(phones: List<Phone>, pagedAd: PagedAd, entryPoint: EntryPoint?) {
        // An empty list makes first() throw NoSuchElementException.
        showPhoneOptions(phones.first())
    }

    override fun showPhone(phone: Phone) {
        showPhoneOptions(phone)
    }

    /**
     * Shows a short toast instead of any phone options.
     */
    override fun showPhoneUnavailable() {
        Toast.makeText(context, R.string.phone_unavailable, Toast.LENGTH_SHORT).show()
    }

    private fun setDiscountedPriceView(ad: AdUiModel) {
        val discountedPriceView = binding.info.discountPrice
        // The discounted block shows only when the discount is neither null nor empty; it then
        // shows both the start price and the discount.
        if (SearchUiUtils.isNotNullOrEmpty(ad.discount)) {
            discountedPriceView.visibility = View.VISIBLE
            discountedPriceView.setStartPrice(ad.startPrice)
            discountedPriceView.setDiscountPrice(ad.discount)
        } else {
            discountedPriceView.visibility = View.GONE
        }
    }

    /**
     * Apply gallery preview if `isSky` feature enabled and at least 2 images.
     * @param ad ad.
     */
    private fun setGalleryPreview(ad: AdUiModel) {
        // Hidden unless the carousel is enabled and the mode is 1, whatever the ad contains.
        if (!carouselEnabled || viewMode != 1) {
            binding.listingsGroup.visibility = View.GONE
            return
        }
        val flag = ad.visibilityFlag
        if (flag != null && "isSky" == flag.key) {
            val list = ad.imageList
            // The pager already shows the first image, so thumbnails start at list[1]. With 3
            // images, thumbnails 2 and 3 load and are clickable, while thumbnail 4 is cleared and
            // its listener removed. This keeps a recycled card from showing or opening the
            // previous ad's image.
            if (list.size >= 2) {
                binding.listingsGroup.visibility = View.VISIBLE
                binding.listingsLviewImage2.let {
                    ImageLoader.load(it, list[1], false)
                    it.setOnClickListener(this)
                }
                if (list.size > 2) {
                    binding.listingsLviewImage3.let {
                        ImageLoader.load(it, list[2], false)
                        it.setOnClickListener(this)
                    }
                } else {
                    binding.listingsLviewImage3.let {
                        it.setImageDrawable(null)
                        it.setOnClickListener(null)
                    }
                }
                if (list.size > 3) {
                    binding.listingsLviewImage4.let {
                        ImageLoader.load(it, list[3], false)
                        it.setOnClickListener(this)
                    }
                } else {
                    binding.listingsLviewImage4.let {
                        it.setImageDrawable(null)
                        it.setOnClickListener(null)
                    }
                }
                return
            }
        }
        // Reached when the flag key is not "isSky" or there are fewer than two images.
        binding.listingsGroup.visibility = View.GONE
    }

    /**
     * Shows the new construction flag, unless the ad hides it.
     * @param ad ad.
     */
    private fun setNewConstructionFlag(ad: AdUiModel) {
        binding.newConstructionFlag.visibility =
            if (ad.isNewConstruction && !ad.shouldHideNcBadge) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Shows the "new" badge for new ads.
     * @param ad ad.
     */
    private fun setNewView(ad: AdUiModel) {
        val tvNewView = binding.listingsLviewNew
        // Handling "NEW" badge visibility.
        if (ad.isAdNew) {
            tvNewView.visibility = View.VISIBLE
            ViewUtils.mirrorRotationForRtl(tvNewView)
        } else {
            tvNewView.visibility = View.GONE
        }
    }

    /**
     * Updates the save, blacklist and note actions from the ad status.
     * @param ad ad.
     */
    private fun setAdStatus(ad: AdUiModel) {
        // The order of the checks matters: hasStatusBit is tested before the bit with value 8, so
        // an ad that matches both takes the saved branch.
        val c = binding
        when {
            ad.hasStatusBit() -> {
                // Checking save also unchecks blacklist inside setSaved, so the two actions never
                // show as checked together.
                setSaved(true, false)
                // Outside actionsViewMode 3 these branches leave the action visibilities as the
                // last bind set them.
                if (actionsViewMode == 3) {
                    c.actionNote.visibility = if (ad.isExpired || !noteEnabled) View.GONE else View.VISIBLE
                    c.actionBlacklist.visibility = View.GONE
                }
            }
            (ad.status and 8) != 0 -> {
                setBlacklisted(true)
                if (actionsViewMode == 3) {
                    c.actionSave.visibility = View.GONE
                }
            }
            else -> {
                // The fallback branch resets all three visibilities and both checked states, which
                // clears whatever a recycled card showed before.
                c.actionSave.visibility = View.VISIBLE
                c.actionBlacklist.visibility = View.VISIBLE
                c.actionNote.visibility = View.GONE
                setSaved(false, false)
                setBlacklisted(false)
            }
        }
    }

    /**
     * Sets the price by properly handling the `auction` scenario.
     * @param price ad price.
     */
    private fun setPrice(price: String) {
        // If the price starts with the localized auction placeholder, it is split into the
        // placeholder, styled AUCTION_LABEL, and the rest, styled AUCTION_PRICE, joined with no
        // separator. For example, the placeholder followed by "120.000 €" styles those two parts
        // apart; any other price is shown as plain text.
        val placeholder = context.getString(R.string.placeholder_price_auction)
        if (price.startsWith(placeholder)) {
            val auction = price.substring(placeholder.length)
            binding.info.listingsLviewPrice.text =
                AppUtils.buildStyledText(
                    context,
                    placeholder,
                    auction,
                    TextStyle.AUCTION_LABEL,
                    TextStyle.AUCTION_PRICE,
                    ""
                )
        } else {
            binding.info.listingsLviewPrice.text = price
        }
    }

    /**
     * Manages the visibility of `note` view on ad.
     * @param ad ad.
     */
    private fun setNoteView(ad: AdUiModel) {
        // This local shadows the field and holds the info sub-binding.
        val binding = binding.info
        // A note shows only when notes are enabled and the note is neither null nor empty.
        if (noteEnabled && SearchUiUtils.isNotNullOrEmpty(ad.note)) {
            binding.noteView.visibility = View.VISIBLE
            binding.noteView.text = ad.note
        } else {
            binding.noteView.visibility = View.GONE
        }
    }

    /**
     * Save and blacklist exclude each other. Saving unchecks blacklist first, and that call never
     * comes back here, because setBlacklisted calls setSaved only when checking. The animate flag
     * applies only to checking; unchecking always uses animateToUnchecked.
     */
    fun setSaved(enable: Boolean, animate: Boolean) {
        if (enable && binding.actionBlacklist.isChecked) {
            setBlacklisted(false)
        }
        binding.actionSave.run {
            if (enable) {
                animateToChecked(animate)
            } else {
                animateToUnchecked()
            }
        }
    }

    /**
     * Public so callers can recheck it with an explicit mode. Buttons show only when remote config
     * enables them, the ad is unexpired, it has an agency, and the given mode is 1 or 2.
     */
    fun updateContactLayoutVisibility(ad: AdUiModel, viewMode: Int) {
        if (!ServiceLocator.getRemoteConfig().isContactButtonsEnabled() ||
                ad.isExpired ||
                ad.agency == null
        ) {
            binding.contactButtonsLayout.visibility = View.GONE
        } else {
            binding.contactButtonsLayout.visibility =
                if (viewMode == 1 || viewMode == 2) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    /**
     * Mirrors setSaved: blacklisting unchecks save without animation, and setSaved(false, …) does
     * not call back here. Every call resets the checked state, swaps between the blocked and plain
     * icons, and applies the outline colour as the tint.
     */
    fun setBlacklisted(checked: Boolean) {
        if (checked && binding.actionSave.isChecked) {
            setSaved(false, false)
        }
        val backgroundColor = AppUtils.getOutlineColor(context)
        val iconTrue = AppUtils.getDrawableOrNull(
            context,
            R.drawable.ic_menu_icon_blocked
        )
        val iconFalse = AppUtils.getDrawableOrNull(context, R.drawable.ic_blacklist_24dp)
        binding.actionBlacklist.run {
            isChecked = checked
            setImageDrawable(if (checked) iconTrue else iconFalse)
            imageTintList = AppUtils.colorToStateList(backgroundColor)
        }
    }

    companion object {
        private const val TAG = "ListingView"
    }
}
