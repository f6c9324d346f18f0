package ripple

/** Stands for the ripple's state-layer alphas (minified name), one per interaction. */
class LayerAlphas(
    val hovered: Float,
    val focused: Float,
    val dragged: Float,
)
