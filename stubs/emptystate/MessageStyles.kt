package emptystate

/** Sizes of the message that an empty browser of components shows. */
object MessageStyles {

    /** The padding around the message card, in dp. */
    const val padding: Float = 16f
}
