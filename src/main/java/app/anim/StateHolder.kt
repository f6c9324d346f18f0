package app.anim

/**
 * Where an animation is at one frame: the keyframes it is between, their values, and how far it
 * has gone, within the keyframes and overall. [kind] 0 is the state of an animation value callback.
 */
class StateHolder(val kind: Int) {
    var startFrame = 0f
    var endFrame = 0f
    var startValue: Any? = null
    var endValue: Any? = null
    var linearKeyframeProgress = 0f
    var interpolatedKeyframeProgress = 0f
    var overallProgress = 0f
}
