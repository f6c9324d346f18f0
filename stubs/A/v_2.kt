// Stands for Compose's decay animation spec (DecayAnimationSpec) under the minified name that the
// code uses.
package A

typealias v_2 = androidx.compose.animation.core.DecayAnimationSpec<Float>
