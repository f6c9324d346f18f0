/*
 * Declares a Retrofit endpoint that fetches geography autocomplete suggestions for a text query,
 * biased toward a coordinate and filtered by level.
 */
package api

import app.geo.autocomplete.GeographyAutocompleteResponseItem
import client.ApiCall
import it.mivenia.android.mobileservices.maps.model.LatLng
import retrofit2.http.Query
import retrofit2.http.GET
import retrofit2.http.Headers

internal interface GeographyApi {

	/**
	 * Retrofit leaves null level and cityParent values out of the query string.
	 */
	@GET("b2c/v1/geography/autocomplete")
	@Headers("X-Mockay-Call-Id: fulltextSearch")
	fun searchLocations(
		@Query("query") query: String,
		@Query("proximity") proximity: LatLng,
		@Query("minLevel") minLevel: Int,
		@Query("level") level: Int?,
		@Query("cityParent") cityParent: String?
	): ApiCall<List<GeographyAutocompleteResponseItem>>
}
