package shapes

import unit.Density
import unit.LayoutDirection

/** A shape that draws its outline in a box of a packed size ([size]: the width's float bits high, the height's low). */
fun interface ApplicationContext {
    fun createOutline(size: Long, layoutDirection: LayoutDirection, density: Density): Outline
}
