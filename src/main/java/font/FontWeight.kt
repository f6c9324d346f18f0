package font

/** The weight of a font face, from 1 (thinnest) to 1000 (boldest); 400 is normal, 700 bold. */
class FontWeight(val value: Int) {

    /** The same as [value]. */
    val weight: Int get() = value

    override fun equals(other: Any?): Boolean = other is FontWeight && other.value == value

    override fun hashCode(): Int = value

    override fun toString(): String = "FontWeight(value=$value)"

    companion object {

        /** The normal weight, 400. */
        @JvmField
        val normal = FontWeight(400)

        /** The same as [normal]. */
        @JvmField
        val NORMAL = normal
    }
}
