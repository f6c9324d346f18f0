package app.velvadex

import android.graphics.drawable.Drawable
import app.map.load.MarkerLoadListener
import metro.model.CityMetroStation
import it.mivenia.android.geo.metro.domain.model.MetroStation

/**
 * Drawable target that adds the marker of [station] to [fragment] once its
 * icon has loaded, or has failed to load.
 */
internal class MetroStationMarkerTarget(
    private val fragment: VelvaDexFragment,
    private val station: MetroStation,
    private val markerStyle: CityMetroStation
) : MarkerLoadListener {
    override fun onStart(placeholder: Drawable?) { /* no-op */ }

    /**
     * A failed load still adds the station marker, using the error drawable, which may be null.
     */
    override fun onError(error: Drawable?) {
        fragment.context?.let { fragment.addFirstStationMarker(it, error, station, markerStyle) }
    }

    override fun onSuccess(result: Drawable) {
        // When the fragment has no context, no marker is added.
        fragment.context?.let { fragment.addFirstStationMarker(it, result, station, markerStyle) }
    }
}
