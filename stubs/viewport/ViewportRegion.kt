// Stands for the minified wrapper that the code builds around a map's visible region: the region
// and the kind of wrapper.
package viewport

class ViewportRegion(@JvmField val region: Any?, @JvmField val kind: Int)
