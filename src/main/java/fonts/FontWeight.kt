package fonts

/**
 * A weight of the app's font faces, as the theme's Java code names them; [compose] is the same
 * weight as Compose's FontWeight (100 thin to 900 black).
 */
class FontWeight(@JvmField val weight: Int) {

    /** This weight as Compose's FontWeight. */
    val compose: Weight
        get() = Weight(weight)

    companion object {
        @JvmField
        val LIGHT = FontWeight(300)

        @JvmField
        val REGULAR = FontWeight(400)

        @JvmField
        val MEDIUM = FontWeight(500)

        @JvmField
        val SEMI_BOLD = FontWeight(600)

        @JvmField
        val BOLD = FontWeight(700)

        /** Heavier than [BOLD]: Compose's ExtraBold. */
        @JvmField
        val STRONG = FontWeight(800)
    }
}
