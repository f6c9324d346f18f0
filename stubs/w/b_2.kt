// Stands in for CardView's shadow arithmetic (androidx.cardview, not public) under the name that
// the minified code gave it: the padding that a card's shadow needs around its content.
package w

object b_2 {

    private val COS_45 = Math.cos(Math.toRadians(45.0))

    /** The horizontal padding for a shadow of [maxShadowSize] around corners of [cornerRadius]. */
    @JvmStatic
    fun a(maxShadowSize: Float, cornerRadius: Float, addPaddingForCorners: Boolean): Float =
        if (addPaddingForCorners) (maxShadowSize + (1 - COS_45) * cornerRadius).toFloat() else maxShadowSize

    /** The vertical padding: the shadow falls half again as far below the card. */
    @JvmStatic
    fun b(maxShadowSize: Float, cornerRadius: Float, addPaddingForCorners: Boolean): Float =
        if (addPaddingForCorners) (maxShadowSize * 1.5f + (1 - COS_45) * cornerRadius).toFloat() else maxShadowSize * 1.5f
}
