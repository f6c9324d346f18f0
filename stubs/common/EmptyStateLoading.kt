// Stands in for Play services Maps' StampStyle (com.google.android.gms.maps.model) under the name
// that the minified code gave it; the library keeps the constructor from the parcel's binder to
// itself, so the parcel creator builds the stamp through MapsModels.stampStyle.
package common

typealias EmptyStateLoading = com.google.android.gms.maps.model.StampStyle
