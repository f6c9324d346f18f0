/*
 * A list view of locality suggestions: it inflates its layout into itself, sets up a vertical
 * RecyclerView whose rows can be swiped off, and fills it through a MixedSearchAdapter. The view
 * is its own swipe listener, so a swipe comes back to onSuggestionSwiped. That method looks up the
 * row's suggestion and passes it, with its position, to the listener set by
 * setOnCitySearchSwipedOffListenerListener. setupLocalitySearchModel shows at most one row, the
 * current city. Both listeners are null until set.
 */
package it.mivenia.android.geo.locality.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.locality.LocalityItem
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import app.search.proximity.GeoHashProximityIterator
import app.locality.search.MixedSearchAdapter
import app.locality.search.SearchClearResultListener
import app.locality.search.SearchResultListener
import app.account.SwitchLambda
import suggestions.SuggestionItem
import swipe.SuggestionSwipeListener
import swipe.SwipeCallback

class LocalitySearchesView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), SuggestionSwipeListener {
    private var localityClickListener: SearchResultListener? = null

    /** What a click on a row is reported to: the listener set by [setOnLocalityClickListener]. */
    val listener: SearchResultListener?
        get() = localityClickListener

    // Called through a safe call, so a swipe made before this listener is set removes nothing.
    private var citySearchSwipedOffListener: SearchClearResultListener? = null

    private val itemTouchHelper: SwipeCallback

    private val adapter: MixedSearchAdapter

    /** The list's adapter, which the locality search submits its localities to. */
    val frequentSearchesAdapter: MixedSearchAdapter
        get() = adapter

    /** The swiping away of the list's rows. */
    val swipeCallback: SwipeCallback
        get() = itemTouchHelper

    init {
        // Inflating with this view as root attaches the layout to it, which the findViewById call
        // below relies on.
        LayoutInflater.from(context).inflate(R.layout.searches_layout, this)

        // Throws with the resource's name when the inflated layout has no such list.
        val recyclerView =
            findViewById<RecyclerView>(R.id.locality_related_recycler_view)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + resources.getResourceName(R.id.locality_related_recycler_view),
                )
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        itemTouchHelper =
            SwipeCallback(
                this,
                GeoHashProximityIterator(recyclerView).apply {
                    setLeftActionIcon()
                    setLeftActionBackground(context.getString(R.string.universal_rimuovi_historic))
                },
            )
        // Attaching the helper is what routes swipe gestures on the list to the callback.
        ItemTouchHelper(itemTouchHelper).attachToRecyclerView(recyclerView)
        adapter = MixedSearchAdapter.forLocality { SwitchLambda(this, 12)(SuggestionItem(it, false)) }
        recyclerView.adapter = adapter
    }

    override fun onSuggestionSwiped(position: Int) {
        // The swiped row must be a LocalityItem; a row of any other type throws
        // ClassCastException.
        val currentSuggestion = (adapter.currentList[position] as LocalityItem).suggestion
        citySearchSwipedOffListener?.removeLocation(position, currentSuggestion)
    }

    /**
     * Shows [currentCity], the city of the current position, as the one row of the list; no row
     * while it is unknown.
     */
    fun setupLocalitySearchModel(currentCity: LocalitySearchSuggestion?) {
        // A null city gives an empty list, which clears any row already shown.
        adapter.submitList(
            listOfNotNull(currentCity?.let { LocalityItem(it.location.id, it, false, R.drawable.ic_location_current) })
        )
    }

    fun setOnCitySearchSwipedOffListenerListener(listener: SearchClearResultListener) {
        this.citySearchSwipedOffListener = listener
    }

    fun setOnLocalityClickListener(listener: SearchResultListener) {
        this.localityClickListener = listener
    }
}
