package app.search.proximity

/** Attribute sets read by [GeoHashProximityIterator]. */
object Styleables {

    /**
     * A text appearance: 0 its size, 3 its color, 10 the platform font family and 12 the font
     * family of the support libraries.
     */
    @JvmField
    val textAppearance: IntArray = androidx.appcompat.R.styleable.TextAppearance
}
