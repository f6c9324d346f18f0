package motion

/** Stands for Compose's animatable Float value (minified name). */
interface AnimatedValue {

    /** The value now, boxed. */
    fun currentValue(): Any

    /** Animates to [target] as [spec] says, suspending until the animation ends. */
    suspend fun animateTo(target: Float, spec: TweenSpecification)
}
