package app.drawing

import androidx.lifecycle.SavedStateHandle
import app.address.search.Args
import app.address.search.ShapeColorRes
import app.compat.AppBridge
import com.google.android.material.color.MaterialColors
import config.AppConfig

/**
 * The view model of the drawing screen, keeping its state in [handle]: it starts from the outline
 * of the location of [args] (its points, if any) and the camera of [args]; its shapes take the
 * theme's secondary colour for their outline and the brand colour for their fill, as the zone
 * polygons do, and [AppBridge] simplifies what the user draws. An activity started for a result
 * (it has a calling activity) gets the drawn area back; any other opens the filters with it.
 */
internal fun DrawOnMapFragment.createPolygonViewModel(handle: SavedStateHandle, args: Args): PolygonViewModel {
    val context = requireContext()
    val style = ShapeColorRes(
        MaterialColors.getColor(context, com.google.android.material.R.attr.colorSecondary, 0),
        MaterialColors.getColor(context, 2130968881, 0),
    )
    return PolygonViewModel(handle, style, AppBridge(AppConfig()), args.location?.points, args.cameraPosition,
        requireActivity().callingActivity != null)
}
