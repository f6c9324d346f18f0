package feedback

import support.DualHolder

/** Keeps the message bar shown on a screen, with its style, so that the screen can dismiss it. */
class MessageHolder(private val styled: DualHolder) {

    /** The message bar. */
    val bar: Any?
        get() = styled.first
}
