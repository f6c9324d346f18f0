package it.mivenia.android.search.presentation

import app.search.ListingCardViews

import app.savedsearch.SavedSearchEntity.SearchProperty

import theme.getThemeResourceId

import databinding.RowSearchViewBinding as SearchRowBinding

import it.mivenia.android.R

import it.mivenia.android.domain.ServiceLocator

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.card.MaterialCardView

import kotlin.jvm.JvmOverloads

/**
 * A row view showing a summary of a search.
 */
class RowSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs, 0), ListingCardViews {

    /**
     * Binder instance.
     */
    private val binding: SearchRowBinding

    /**
     * Filled in init from the view stub. mapView reads it with !!.
     */
    var map: View? = null

    /**
     * Filters associated to the current search.
     */
    var filters: List<SearchProperty>? = null

    /**
     * Set the title displayed inside the tile.
     * @param title Title for the tile.
     */
    fun setTitle(title: String?) {
        binding.recentSearchTitle.text = title
    }

    /**
     * Set the price displayed inside the tile.
     * @param price Price for the tile.
     */
    fun setPrice(price: String?) {
        binding.recentSearchPrice.text = price
    }

    /**
     * Set the detail description of the tile.
     * @param typeDetail Detail type.
     */
    fun setDetail(typeDetail: String?) {
        binding.recentSearchDetail.text = typeDetail
    }

    /**
     * Set the type displayed by the tile.
     * @param typeMain Type main.
     */
    fun setType(typeMain: String?) {
        binding.recentSearchType.text = typeMain
    }

    /**
     * These ListingCardViews properties return the bound views directly, so callers can style them
     * beyond the text setters.
     */
    override fun getTitleView(): TextView =
        binding.recentSearchTitle

    override fun getPriceView(): TextView =
        binding.recentSearchPrice


    override fun getDetailView(): TextView =
        binding.recentSearchDetail

    override fun getTypeView(): TextView =
        binding.recentSearchType


    override fun getImageContainer(): MaterialCardView =
        binding.recentSearchMapImageContainer



    override fun getImageView(): ImageView =
        binding.recentSearchImage

    /**
     * Throws NullPointerException if map has been set to null after construction.
     */
    override fun getMapView(): View =
        map!!

    /**
     * Creates a row for a search.
     * @param context App context.
     * @param attrs   Extra attributes.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.search_row, this)
        binding = SearchRowBinding.bind(this)

        val attributeSet = R.styleable.PinPointTile
        if (attrs != null) {
            val styleArray = context.obtainStyledAttributes(attrs, attributeSet)
            styleArray.getInteger(0, 0)
            styleArray.recycle()
        }
        // The theme background is used only when no attrs are given.
        val defTileBackgroundId = context.getThemeResourceId()

        if (attrs != null) {
            // With attrs, android:background wins. When it is missing, resource id 0 clears the
            // background instead of falling back to the theme.
            val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.background))
            setBackgroundResource(array.getResourceId(0, 0))
            array.recycle()

            val styleArray = context.obtainStyledAttributes(attrs, attributeSet)
            styleArray.getInteger(0, 0)
            styleArray.recycle()
        } else {
            setBackgroundResource(defTileBackgroundId)
        }

        ServiceLocator.createLocationRepository()

        // Inflate the map preview, which must not take clicks.
        binding.viewStub.layoutResource = R.layout.map_item_mapview
        // Inflated on every construction, so each row carries its own map preview.
        map = binding.viewStub.inflate()
        map?.isClickable = false
    }
}
