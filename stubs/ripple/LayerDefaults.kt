package ripple

import androidx.compose.animation.core.LinearEasing
import motion.TweenSpecification

/** Stands for the ripple's state-layer defaults (minified name). */
object LayerDefaults {

    /** The short linear tween of the state layer's alpha. */
    @JvmField
    val defaultTween = TweenSpecification(15, easing = LinearEasing)
}
