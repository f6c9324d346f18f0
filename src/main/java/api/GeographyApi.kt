package api

import app.geo.autocomplete.GeographyAutocompleteResponseItem
import client.ApiCall
import it.mivenia.android.mobileservices.maps.model.LatLng
import retrofit2.http.Query as EncodedParamValue
import retrofit2.http.GET as StringValue
import retrofit2.http.Headers as UnsafeNonAsciiValues

internal interface GeographyApi {

	/**
	 * query, proximity and minLevel are always required; level and cityParent are nullable and
	 * callers may pass null.
	 */
	@StringValue("b2c/v1/geography/autocomplete")
	@UnsafeNonAsciiValues("X-Mockay-Call-Id: fulltextSearch")
	fun searchLocations(
		@EncodedParamValue("query") query: String,
		@EncodedParamValue("proximity") proximity: LatLng,
		@EncodedParamValue("minLevel") minLevel: Int,
		@EncodedParamValue("level") level: Int?,
		@EncodedParamValue("cityParent") cityParent: String?
	): ApiCall<List<GeographyAutocompleteResponseItem>>
}
