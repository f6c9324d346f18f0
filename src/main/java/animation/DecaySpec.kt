package animation

/** How a fling slows down (Compose's DecayAnimationSpec of a Float). */
typealias DecaySpec = androidx.compose.animation.core.DecayAnimationSpec<Float>
