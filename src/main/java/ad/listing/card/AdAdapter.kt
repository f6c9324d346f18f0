/*
 * Feeds a RecyclerView with ad cards, optionally mixed with an area-agency block and a login
 * header row. submitItems turns ads into ListItem rows and inserts the extra rows at fixed
 * indices. getItemViewType maps each row kind to a view type, and onCreateViewHolder builds the
 * matching holder from the constructor values and the mutable settings. The bind methods then fill
 * it, and a save-state or gallery-position payload updates an existing card without a full rebind.
 */
package ad.listing.card

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.search.ui.AuthHeaderView
import databinding.InfraListingAdapterIndividualCellBinding
import app.logging.AppLogger
import app.ad.model.AdUiModel
import areaagency.AreaAgencyModel as Agency
import contact.ContactArguments
import user.tracking.EntryPoint

class AdAdapter(
    val galleryBlocked: Boolean,
    val carouselEnabled: Boolean,
    val itemWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    val imageHeight: Int,
    val scrollingMode: Int = 0,
    val viewMode: Int,
    val onAdClick: (ad: AdUiModel, position: Int) -> Unit,
    val onBlacklistClick: ((ad: AdUiModel, position: Int) -> Unit)? = null,
    val onSaveClick: ((ad: AdUiModel, position: Int) -> Unit)? = null,
    val loginClickListener: (() -> Unit)? = null,
    val infraListingListener: ((agency: Agency, position: Int) -> Unit)? = null,
    val callAdvertiserListener: ((listingId: Long) -> Unit)? = null,
    val onMessageAdvertiserClick: ((args: ContactArguments?) -> Any?)? = null,
    val onBookAdvertiserClick: ((args: ContactArguments?) -> Any?)? = null,
    val galleryImageListener: ((ad: AdUiModel) -> Unit)? = null,
    val onExistingThreadClick: ((args: ContactArguments?) -> Any?)? = null,
    val onEditNoteClick: ((ad: AdUiModel, position: Int) -> Unit)? = null,
    val showAgencies: Boolean = false,
    val agencyLoginAction: (() -> Unit)? = null,
) : ListAdapter<ListItem, RecyclerView.ViewHolder>(ListItemDiffCallback) {
    /**
     * entryPoint, noteEnabled, actionsViewMode and firstLoad are copied into a card only when it
     * is created, so changing them later affects only cards created afterwards.
     */
    var entryPoint: EntryPoint? = null
    var noteEnabled: Boolean = false

    var actionsViewMode: Int = 2

    var firstLoad: Boolean = true

    /**
     * Returns null when the list is empty, position is null or the row is not an ad. An
     * out-of-range or negative index is logged and also yields null instead of throwing.
     */
    fun getAdAt(position: Int?): AdUiModel? = try {
        if (itemCount == 0 || position == null) null
        else currentList[position].let {
            (it as? AdItem)?.model
        }
    } catch (e: IndexOutOfBoundsException) {
        AppLogger.logThrowable("AdAdapter", e)
        null
    }

    fun submitItems(
        items: List<AdUiModel>,
        areaAgencies: List<Agency> = emptyList(),
        showDisabledAvailability: Boolean = false
    ) {
        submitList(buildList<ListItem> {
            addAll(items.map { model -> AdItem(model) })
            // The agency block goes in before the availability row. With 20 ads the list then has
            // 22 rows: ads 0–4, the availability row at 5, ads 5–14 at 6–15, agencies at 16 and
            // ads 15–19 at 17–21.
            if (areaAgencies.isNotEmpty() && items.size >= 15) {
                // With exactly 15 ads, index 15 equals the size, so the block is appended after
                // the last ad.
                add(15, AreaAgencyListing(areaAgencies))
            }
            if (showDisabledAvailability && items.size > 5) {
                add(5, DisabledAvailability)
            }
        })
    }

    /** Shows the cards of [ads], a home section's ads, with no agency block or availability row. */
    fun submitAds(ads: List<Any>) = submitItems(ads.filterIsInstance<AdUiModel>())

    /**
     * DisabledAvailability rows get -4, which onCreateViewHolder turns into the login header.
     * Every row that is neither of the two special kinds falls to the ad card type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is DisabledAvailability -> -4
            is AreaAgencyListing -> -3
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>) {
        if (holder is AdViewHolder) {
            // Only the first payload is examined. Any other payload, or an empty list, falls
            // through to a full bind.
            when (val payload = payloads.firstOrNull()) {
                is SaveStatePayload -> holder.cardView.setSaved(payload.saved, true)
                is GalleryPositionPayload -> holder.cardView.binding.listingsLviewGallery.setCurrentItem(payload.position, false)
                else -> onBindViewHolder(holder, position)
            }
        } else {
            // Non-ad holders ignore payloads, and the base implementation forwards to the
            // two-argument bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        -4 -> {
            val authHeader = AuthHeaderView(parent.context)
            // With no loginClickListener, the header gets a null click listener.
            val listener = loginClickListener?.let(::FunctionWrapper)
            LoginViewHolder(authHeader).apply {
                authHeader.setOnLoginClickListener(listener)
            }
        }
        -3 -> {
            // The lambda reads infraListingListener at click time, so agency clicks do nothing
            // while it is null.
            InfraListingViewHolder(
                InfraListingAdapterIndividualCellBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                { agency, position -> infraListingListener?.invoke(agency, position) },
                showAgencies,
                agencyLoginAction
            )
        }
        else -> AdViewHolder(this, AdCardView(parent.context).apply {
            setViewMode(this@AdAdapter.viewMode)
            setCarouselEnabled(this@AdAdapter.carouselEnabled)
            this.noteEnabled = this@AdAdapter.noteEnabled
            this.actionsViewMode = this@AdAdapter.actionsViewMode
            this.scrollingMode = this@AdAdapter.scrollingMode
            setEntryPoint(this@AdAdapter.entryPoint)
            layoutParams = FrameLayout.LayoutParams(itemWidth, FrameLayout.LayoutParams.WRAP_CONTENT)

            // A non-positive imageHeight skips this call, so no image height is set here.
            if (imageHeight > 0) {
                setImageHeight(imageHeight)
            }
            setGalleryBlocked(this@AdAdapter.galleryBlocked)
            // Takes the value of firstLoad at the moment this card is created.
            setGalleryUserInputEnabled(firstLoad)
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) { when (holder) {
        is AdViewHolder -> {
            // Assumes the row is an AdItem, because getItemViewType sends every row other than the
            // two special kinds to this holder type.
            val ad = (getItem(position) as AdItem).model
            holder.cardView.apply {
                // Listeners are detached before bindAd and reattached after it, so bindAd runs
                // with no holder listener attached. The holder itself serves as every listener.
                setOnListingViewClickListener(null)
                setOnBlacklistClickListener(null)
                setOnSaveClickListener(null)
                setOnEditNoteClickListener(null)
                setOnCallAdvertiserClickListener(null)
                setOnCallAdvertiserClickListener(null)
                setOnMessageAdvertiserListener(null)
                setOnBookAdvertiserListener(null)
                setOnGalleryImageSelectedListener(null)
                setOnExistingMessageThreadListener(null)
                bindAd(ad, position)
                setOnListingViewClickListener(holder)
                setOnBlacklistClickListener(holder)
                setOnSaveClickListener(holder)
                setOnEditNoteClickListener(holder)
                setOnCallAdvertiserClickListener(holder)
                setOnCallAdvertiserClickListener(holder)
                setOnMessageAdvertiserListener(holder)
                setOnBookAdvertiserListener(holder)
                setOnGalleryImageSelectedListener(holder)
                setOnExistingMessageThreadListener(holder)
            }
        }
        is InfraListingViewHolder -> {
            val listings = (getItem(position) as AreaAgencyListing).areaAgencies
            // Null agencies are dropped, and a fresh mutable copy is passed to the nested agencies
            // adapter.
            holder.agenciesAdapter.submitList(listings.filterNotNull().toMutableList())
        }
        else -> { /* Do nothing */
        }
    } }
}
