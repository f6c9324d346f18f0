// Stands for Coil's RealInterceptorChain and Play services' parcelable API requests, minified in the
// code.
package requests

/** The chain that runs a load; [placeholderCached] tells whether its placeholder came from memory. */
class InterceptorChain(@JvmField val placeholderCached: Boolean)

/** A request that a remote call writes to its parcel. */
typealias ParcelableRequest = android.os.Parcelable
