// Stands in for Compose's per-dimension animation lookup (Animations, internal to
// androidx.compose.animation.core): the float spec that animates the dimension of an index, under
// the names that the code uses; the specs themselves are Compose's public ones.
package anim

typealias FloatSpec = androidx.compose.animation.core.FloatAnimationSpec

typealias FloatTween = androidx.compose.animation.core.FloatTweenSpec

interface FloatSpecSource {

    fun get(index: Int): FloatSpec
}
