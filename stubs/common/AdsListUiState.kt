// Stands in for Play services Maps' StrokeStyle (com.google.android.gms.maps.model) under the name
// that the minified code gave it; the library keeps the constructor from the parcel's fields to
// itself, so the parcel creator builds the style through MapsModels.strokeStyle.
package common

typealias AdsListUiState = com.google.android.gms.maps.model.StrokeStyle
