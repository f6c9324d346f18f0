package selector

/** A layout holding a [selector] of positions. */
interface SelectorBinding {

    val selector: Any?
}

/** Selects one of its positions. */
fun interface PositionSelector {

    fun select(position: Int)
}
