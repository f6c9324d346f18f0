// Stands in for Play services Maps' PatternItem (com.google.android.gms.maps.model) under the name
// that the minified code gave it.
package common

typealias OnDateCheckChangedListener = com.google.android.gms.maps.model.PatternItem
