package snapping

import scrolling.ScrollScope

/** How a fling approaches the item it snaps to: it scrolls [scope] towards [activeTarget] at [velocity]. */
interface DecayApproach {
    suspend fun animate(scope: ScrollScope, activeTarget: Float, velocity: Float, onStep: StepCallback): SnapResult
}
