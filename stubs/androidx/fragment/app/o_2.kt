@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.fragment.app

import android.view.ViewGroup

/**
 * Stands for the transition effect of the fragment library's special effects controller, which it
 * keeps to itself: [a] animates the effect's transition back to its start and then puts the view of
 * each fragment of the effect into its final state in the container.
 */
object o_2 {

    @JvmStatic
    fun a(effect: Any?, container: ViewGroup) {
        val transition = effect as DefaultSpecialEffectsController.TransitionEffect
        transition.transitionImpl.animateToStart(transition.controller!!) {
            for (info in transition.transitionInfos) {
                val operation = info.operation
                val view = operation.fragment.view
                if (view != null) {
                    operation.finalState.applyState(view, container)
                }
            }
        }
    }
}
