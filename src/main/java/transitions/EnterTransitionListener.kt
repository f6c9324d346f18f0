package transitions

import ad.detail.presenter2.AdDetailFragment
import android.transition.Transition

/** Waits for a screen's enter transition: [kind] 1 loads the ad detail once the transition ends. */
class EnterTransitionListener(private val fragment: AdDetailFragment, private val kind: Int) : Transition.TransitionListener {

    override fun onTransitionEnd(transition: Transition) {
        transition.removeListener(this)
        when (kind) {
            1 -> if (fragment.isAdded) fragment.presenter().load()
        }
    }

    override fun onTransitionStart(transition: Transition) = Unit

    override fun onTransitionCancel(transition: Transition) = onTransitionEnd(transition)

    override fun onTransitionPause(transition: Transition) = Unit

    override fun onTransitionResume(transition: Transition) = Unit
}
