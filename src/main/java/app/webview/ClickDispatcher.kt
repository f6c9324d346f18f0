package app.webview

import android.content.DialogInterface
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView
import maps.model.MapMode

/**
 * Handles the choice made in the map type dialog of an ad's map section ([kind] 1): the picked
 * type is shown on [mapView] and the dialog closes. [mapTypes] are the rows of the dialog, in
 * order.
 */
class ClickDispatcher(
    val kind: Int,
    private val mapView: AdMapSectionView,
    private val mapTypes: Array<MapMode>,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        mapView.setMapType(mapTypes[which])
        dialog.dismiss()
    }
}
