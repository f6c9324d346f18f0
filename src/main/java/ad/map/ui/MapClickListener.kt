/*
 * Handles the map section's two buttons through the section's adMapHelper, tracking an analytics
 * event before acting. Mode 0 lists the four map modes in a single-choice dialog, with
 * ClickDispatcher(1, ...) taking the map view and that array. Other modes send the ad's
 * coordinates to whatever app handles a geo view intent.
 */
package ad.map.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import app.ads.analytics.MapModeClickedEvent
import app.ads.analytics.ShowInMapClickedEvent
import app.map.StringResAdapter
import app.webview.ClickDispatcher
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView
import it.mivenia.android.core.R
import it.mivenia.android.domain.ServiceLocator
import maps.model.MapMode
import user.tracking.AnalyticsManager

/**
 * Click handler for the map section buttons: [mode] 0 opens the map type picker, any other
 * value opens the ad position in an external maps app.
 */
class MapClickListener(@JvmField val mapClickListener: AdMapSectionView, @JvmField val mode: Int) : View.OnClickListener {

  override fun onClick(view: View) {
    when (mode) {
      0 -> {
        with(mapClickListener.adMapHelper) {
          AnalyticsManager.track(MapModeClickedEvent.MAP_MODE)

          ServiceLocator.createLocationRepository()
          val mapTypes =
              arrayOf(MapMode.NORMAL, MapMode.TERRAIN, MapMode.SATELLITE, MapMode.HYBRID)

          val adapter = StringResAdapter(
              mapView.context,
              R.layout.string_res_item_row,
              mapTypes)

          // indexOf gives -1 when the current type is none of the four, so no item is preselected.
          val selectedIndex = mapTypes.indexOf(mapView.mapType)

          // Throws when the map view has no context.
          MaterialAlertDialogBuilder(mapView.context!!)
              .setTitle(R.string.map_type_dialog_title)
              .setSingleChoiceItems(
                  adapter, selectedIndex, ClickDispatcher(1, mapView, mapTypes))
              .show()
        }
      }
      else -> {
        with(mapClickListener.adMapHelper) {
          AnalyticsManager.track(ShowInMapClickedEvent(ad?.analyticsId))

          // For latitude 45.46 and longitude 9.19 the URI is geo:0,0?q=45.46,9.19, a query for
          // that point.
          mapView.context.startActivity(Intent(Intent.ACTION_VIEW,
              Uri.parse("geo:0,0?q=${ad?.latitude},${ad?.longitude}")))
        }
      }
    }
  }
}
