// Stands for the Maps SDK's VisibleRegion under the name that the code uses.
package regions

typealias VisibleArea = com.google.android.gms.maps.model.VisibleRegion
