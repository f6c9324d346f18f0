package animatable

/** An animated value of two dimensions (kind 4: a point or a scale), given by its [keyframes]. */
class AnimatableMultiValue(val keyframes: List<*>, val kind: Int)
