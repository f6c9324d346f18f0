/*
 * Builds a list component that stacks an ad RecyclerView, an empty state and a progress state in
 * one FrameLayout. The first init inflates the layout, looks up the four child views, throws if
 * any is absent and wraps them in binding. The second init then gives adsView a grid layout,
 * spacing decoration, item animator and two scroll listeners. Callers attach the adapter and
 * listeners afterwards through the setters, and switch the empty and progress states with the show
 * and hide methods.
 */
package it.mivenia.android.ad.collection.presentation

import ad.listing.card.AdAdapter
import ad.listing.card.AdCardView
import adlist.AdItemAnimator
import ad.listing.card.AdListScrollListener
import ad.listing.card.GridSpacingDecoration
import adlist.OnAdsListScrollListener
import adlist.OnLoadMoreAdsListener
import user.tracking.EntryPoint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.MasonrySpanSizeLookup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.device.ListingHelper
import app.mapsearch.AdListCallbacks
import homepage.FilterSectionBinding
import ad.detail.presenter2.SpacingItemDecoration
import app.emptyview.EmptyViewUiModel
import extensions.lazyDimensionPixelSize
import it.mivenia.android.widget.EmptyView
import ui.recycler.PagingScrollListener
import widgets.ChildViewIterator

/**
 * Used to show an ad list view.
 *
 * This view contains an advert list view, an empty view and a progress view.
 */
class AdListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    companion object {
        const val NONE = 0
    }

    internal val binding: FilterSectionBinding

    /**
     * Used to display list of ads.
     */
    val adsView: RecyclerView

    /**
     * Must stay above the second init: initializers run in declaration order, and the later block
     * reads adsView.
     */
    init {
        LayoutInflater.from(context).inflate(2131558478, this)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        // Each lookup throws a NullPointerException naming the ID it failed on, so a layout
        // lacking any of the four views fails at construction.
        val recyclerView = ListingHelper.findChildViewById(this, 2131361910) as RecyclerView?
            ?: throw missingView(2131361910)
        val emptyView = ListingHelper.findChildViewById(this, 2131362410) as EmptyView?
            ?: throw missingView(2131362410)
        val emptyViewContainer = ListingHelper.findChildViewById(this, 2131362411) as NestedScrollView?
            ?: throw missingView(2131362411)
        val progressView = ListingHelper.findChildViewById(this, 2131362978) as NestedScrollView?
            ?: throw missingView(2131362978)
        binding = FilterSectionBinding(this, recyclerView, emptyView, emptyViewContainer, progressView, 2)
        adsView = recyclerView
    }

    //--------------------------------------
    // Adapter
    //--------------------------------------

    /**
     * Offsets used to decorate each ad in the single column layout.
     */
    private val basePadding by lazyDimensionPixelSize(2131165290)
    /**
     * Lazy, so the dimension is read on first use in the single-column branch below rather than
     * when the field is declared.
     */
    private val shadowSize by lazyDimensionPixelSize(2131165296)

    /**
     * Adapter class used by [adsView].
     */
    internal var adapter: AdAdapter? = null

    //--------------------------------------
    // Scroll Listeners
    //--------------------------------------

    internal var onLoadMoreAdsListener: OnLoadMoreAdsListener? = null
    internal var scrollListener: OnAdsListScrollListener? = null

    init {
        // A value of 1 leads to SpacingItemDecoration; any value above 1 switches to
        // GridSpacingDecoration, which also receives the column count.
        val numColumns = resources.getInteger(2131427357)
        val layoutManager = GridLayoutManager(context, numColumns)
        layoutManager.spanSizeLookup = MasonrySpanSizeLookup(1)
        adsView.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager

            itemAnimator = AdItemAnimator()

            if (numColumns > 1) {
                // In grid case add item decoration.
                addItemDecoration(GridSpacingDecoration(
                    resources.getDimensionPixelSize(2131165683),
                    resources.getDimensionPixelSize(2131165684),
                    resources.getDimensionPixelSize(2131165685),
                    resources.getDimensionPixelSize(2131165686),
                    resources.getDimensionPixelSize(2131165682),
                    numColumns
                ))
            } else {
                addItemDecoration(SpacingItemDecoration(basePadding, shadowSize))
            }

            // Both listeners receive this view, not onLoadMoreAdsListener or scrollListener, which
            // are still null at this point and are set later through the setters.
            addOnScrollListener(AdListScrollListener(this@AdListView))
            addOnScrollListener(
                PagingScrollListener(layoutManager, onLoadMore = AdListCallbacks(this@AdListView, 2))
            )
        }
    }

    /**
     * Setup ad list adapter.
     */
    fun setAdapter(adapter: AdAdapter) {
        this.adapter = adapter
        adsView.adapter = adapter
    }

    /**
     * Setup entry point tag for ad adapter
     */
    fun setEntryPoint(entryPoint: EntryPoint?) {
        // Does nothing until setAdapter has run, so it must be called after the adapter is set.
        adapter?.entryPoint = entryPoint
    }

    /**
     * Enable or disable user input for each [AdCardView] held
     * by the ad list view.
     */
    fun setGalleriesUserInputEnabled(isEnabled: Boolean) {
        // Only children currently attached to adsView are updated; the adapter gets the same flag
        // and is skipped when none is set.
        adapter?.firstLoad = isEnabled
        for (view in ChildViewIterator(adsView)) {
            (view as? AdCardView)?.setGalleryUserInputEnabled(isEnabled)
        }
    }

    fun setOnLoadMoreAdsListener(onLoadMoreAdsListener: OnLoadMoreAdsListener) {
        this.onLoadMoreAdsListener = onLoadMoreAdsListener
    }

    fun setOnAdsListScrollListener(listener: OnAdsListScrollListener) {
        this.scrollListener = listener
    }

    fun showProgress() {
        // Hides checkboxGroupView, the view showEmptyView reveals, before showing valueGroup, so
        // this call never leaves both visible.
        if ((binding.checkboxGroupView as NestedScrollView).visibility == View.VISIBLE) {
            hideEmptyView()
        }

        (binding.valueGroup as NestedScrollView).visibility = View.VISIBLE
    }

    fun hideProgress() {
        (binding.valueGroup as NestedScrollView).visibility = View.GONE
    }

    fun showEmptyView() {
        (binding.checkboxGroupView as NestedScrollView).visibility = View.VISIBLE
    }

    fun hideEmptyView() {
        (binding.checkboxGroupView as NestedScrollView).visibility = View.GONE
    }

    fun setupEmptyView(emptyViewModel: EmptyViewUiModel) {
        (binding.layoutView as EmptyView).setEmptyData(emptyViewModel)
    }
}
