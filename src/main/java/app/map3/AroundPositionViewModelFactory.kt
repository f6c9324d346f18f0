package app.map3

import androidx.lifecycle.ViewModelProvider
import app.address.search.ShapeColorRes
import app.compat.AppBridge
import app.data.adapter.GeoJsonPolygonParser
import app.geo.GeoRepository
import app.mapdraw.serialization.RenlefenLocation
import app.mapdraw.serialization.RenlefenQuery
import app.mapdraw.serialization.TravelMode
import app.renlefen.RenlefenApi
import app.util.descriptor.OverriddenNeighbors
import app.util5.DispatchHolder
import com.google.android.material.color.MaterialColors
import config.AppConfig
import country.CountryHelper
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.mobileservices.maps.model.LatLng
import locationmapping.LocalityProviders
import places.search.PlacesRepository
import providers.ProviderOptions
import network.RetrofitProvider
import viewmodel.ViewModelResolver

/**
 * The factory of the "around a point" drawing screen's view model, which the parent fragment keeps
 * (its saved state too): it starts from the location and camera of the screen's arguments; the
 * travel-time areas come from the isochrone service ([PlacesRepository]), addresses from the
 * device's geocoder, the circle's area from [AppBridge]; its shapes take the theme's secondary
 * colour for their outline and the brand colour for their fill, as the zone polygons do.
 */
internal fun DrawAroundPointFragment.lazyInstance(): ViewModelProvider.Factory {
    val context = requireContext()
    val args = getArgs()
    val config = AppConfig()
    val places = PlacesRepository(RetrofitProvider.secondary().create(RenlefenApi::class.java), GeoJsonPolygonParser(config), config)
    val travelTimes: suspend (LatLng, Int, TravelMode) -> DomainResult = { center, minutes, mode ->
        places.fetchSuggestions(RenlefenLocation(center.longitude, center.latitude), minutes, RenlefenQuery(mode.name, null))
    }
    val style = ShapeColorRes(
        MaterialColors.getColor(context, com.google.android.material.R.attr.colorSecondary, 0),
        MaterialColors.getColor(context, 2130968881, 0),
    )
    return ViewModelResolver.resolve(requireParentFragment(), null) { handle ->
        AroundPositionViewModel(
            handle,
            style,
            DispatchHolder(travelTimes),
            LocalityProviders.create(context, ProviderOptions()),
            GeoRepository(context),
            AppBridge(config),
            CountryHelper(context, 2),
            OverriddenNeighbors(5),
            args.cameraPosition,
            args.location,
        )
    }
}
