/*
 * Reacts to a button click on the draw-around-point screen. Action 0 makes the view model draw the
 * area. Any other action launches a job in the view model's scope for the drawn circle or polygon,
 * using the current camera position.
 */
package app.map3

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import maps.model.LatLngZoom

class ActionClickListener(
    private val fragment: DrawAroundPointFragment,
    private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Any value other than 0 takes the search branch below.
        when (action) {
            0 ->  {
                fragment.drawViewModel.drawArea()
            }
            else -> {
                // With no map or no camera position, the click does nothing.
                val state = fragment.googleMap?.getCameraPosition2()
                state?.run { fragment.run {
                    val circle = drawnCircle
                    val polygon = drawnPolygon
                    val locationState = LatLngZoom(latLng = target, zoom = zoom)
                    // The circle wins when both shapes are set; with neither set, nothing is
                    // launched.
                    when {
                        circle != null -> drawViewModel.run {
                            viewModelScope.launch(
                                block = AddressResolveCoroutine(this, circle, binding.rangeTime.labelText, locationState)
                            )
                        }
                        polygon != null -> drawViewModel.run {
                            viewModelScope.launch(
                                block = AreaSearchCoroutine(
                                    this, polygon, getString(R.string.text_filters_areadraw), locationState
                                )
                            )
                        }
                    }
                } }
            }
        }
    }
}
