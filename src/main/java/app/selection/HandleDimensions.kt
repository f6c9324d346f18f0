package app.selection

/** The size of a selection handle, in dp. */
object HandleDimensions {

    @JvmField
    val width: Float = 25.0f

    @JvmField
    val height: Float = 25.0f
}
