package animations

import zone.SelectLocalityFragment

/**
 * A short animation that runs once the [target] screen is laid out. [kind] 15, the only one: the
 * content of the zone screen slides up into place from the bottom of its container, as the zones
 * start loading.
 */
class TweenAnimations(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        check(kind == 15) { "Unknown animation $kind" }
        val content = (target as SelectLocalityFragment).binding.contentContainer
        content.slideAnimator(content.height.toFloat(), 0f).start()
    }
}
