package comparators

import areas.GeoHashArea

/**
 * Orders the areas of a search; [kind] selects the key. Kind 1 orders them by their geohash, so
 * areas whose cells share a longer prefix, and so lie close together, come next to each other.
 */
class AreaComparator(private val kind: Int) : Comparator<GeoHashArea> {

    override fun compare(a: GeoHashArea, b: GeoHashArea): Int {
        check(kind == 1) { "Unknown area comparator $kind" }
        return compareValues(a.hash, b.hash)
    }
}
