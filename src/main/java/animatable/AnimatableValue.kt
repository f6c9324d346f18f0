package animatable

/**
 * An animated value given by its [keyframes]; [kind] is what the values are: 0 float, 1 gradient
 * color, 2 integer, 3 path point.
 */
class AnimatableValue(val keyframes: List<*>, val kind: Int)
