package design

/** Spacing of the app bar. */
object AppBarSpacing {

    /** The horizontal padding of the app bar, in dp, which the title's insets leave out. */
    const val INSET: Float = 4f
}
