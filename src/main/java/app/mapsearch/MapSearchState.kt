package app.mapsearch

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.search.ui.ApplicationContext

/** Holds a listing card of the map search's carousel, which [controller] fills and opens. */
class MapSearchState(view: View, @JvmField val controller: MapSearchController) :
    RecyclerView.ViewHolder(view), ApplicationContext
