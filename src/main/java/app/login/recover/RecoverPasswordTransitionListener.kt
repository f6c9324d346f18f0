/*
 * Transition listener shared by three screens, where kind selects the behavior. Kind 0 fades in
 * the recover-password form, kind 1 tells the ad detail presenter that the enter transition ended,
 * and any other kind fades in the login screen's five fade views. On start the target views are
 * made fully transparent, and they become opaque again only when onTransitionEnd runs for the same
 * kind. Cancel, pause and resume do nothing.
 */
package app.login.recover

import android.transition.Transition
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import login.LoginFragment
import app.search.ui.AdDetailFragment
import app.search.ui.AdDetailPresenter
import app.presentation.FabInterpolator

class RecoverPasswordTransitionListener(
    private val fragment: Fragment,
    private val kind: Int
) : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {
        when (this.kind) {
            0 -> {
                val binding = (this.fragment as RecoverPasswordFragment).binding
                val container: LinearLayout = binding.formContainer
                // Marking the container as a transition group makes the transition animate it as
                // one unit rather than animating its children one by one.
                container.setTransitionGroup(true)
                container.alpha = 0f
            }

            1 -> Unit
            else -> {
                val loginFragment = this.fragment as LoginFragment
                val binding = loginFragment.binding
                binding.firstFadeView.alpha = 0f
                val binding1 = loginFragment.binding
                binding1.secondFadeView.alpha = 0f
                val binding2 = loginFragment.binding
                binding2.thirdFadeView.alpha = 0f
                val binding3 = loginFragment.binding
                binding3.fourthFadeView.alpha = 0f
                val binding4 = loginFragment.binding
                binding4.fifthFadeView.alpha = 0f
            }
        }
    }

    override fun onTransitionEnd(transition: Transition) {
        when (this.kind) {
            0 -> {
                val fragment = this.fragment as RecoverPasswordFragment
                // The fade is skipped unless the fragment is at least CREATED, so a transition
                // that ends after the fragment is destroyed does not touch its binding.
                if (fragment.lifecycle.currentState >= Lifecycle.State.CREATED) {
                    fragment.binding.formContainer.animate().alpha(1.0f).setDuration(300L).start()
                }
            }

            1 -> {
                val presenter = (this.fragment as AdDetailFragment).presenter
                presenter.onEnterTransitionEnd()
            }

            else -> {
                val loginFragment = this.fragment as LoginFragment
                val binding = loginFragment.binding
                // Each view waits 300 ms and then fades in over 300 ms, so all five finish
                // together about 600 ms after the transition ends instead of one after another.
                binding.firstFadeView.animate().alpha(1.0f).setStartDelay(300L).setInterpolator(FabInterpolator(1)).setDuration(300L).start()
                val binding1 = loginFragment.binding
                binding1.secondFadeView.animate().alpha(1.0f).setStartDelay(300L).setInterpolator(FabInterpolator(1)).setDuration(300L).start()
                val binding2 = loginFragment.binding
                binding2.thirdFadeView.animate().alpha(1.0f).setStartDelay(300L).setInterpolator(FabInterpolator(1)).setDuration(300L).start()
                val binding3 = loginFragment.binding
                binding3.fourthFadeView.animate().alpha(1.0f).setStartDelay(300L).setInterpolator(FabInterpolator(1)).setDuration(300L).start()
                val binding4 = loginFragment.binding
                binding4.fifthFadeView.animate().alpha(1.0f).setStartDelay(300L).setInterpolator(FabInterpolator(1)).setDuration(300L).start()
            }
        }
    }

    override fun onTransitionCancel(transition: Transition) {
    }

    override fun onTransitionPause(transition: Transition) {
    }

    override fun onTransitionResume(transition: Transition) {
    }
}
