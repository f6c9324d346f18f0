/*
 * Drives the suggestion card of a `ToolbarSearchView` around a height animation. For an animation
 * that brings the card in, it collapses the card to zero height and shows it when the animation
 * starts. When the animation ends, it either expands the suggestion list or hides the card and
 * restores its wrap-content height.
 */
package app.search.ui

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import it.mivenia.android.widget.ToolbarSearchView

/**card view animator listener*/
class CardAnimatorListener(
	@JvmField val view: ToolbarSearchView,
	@JvmField val expandOnEnd: Boolean,
	@JvmField val animateIn: Boolean
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        if (animateIn) {
            // Zero height before making the card visible keeps a full-size card from flashing
            // before the animation grows it.
            view.views.suggestionCard.layoutParams.height = 0
            view.views.suggestionCard.visibility = View.VISIBLE
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        if (expandOnEnd) {
            view.expandListDelayed()
        } else {
            val binding = view.views
            binding.suggestionCard.visibility = View.INVISIBLE
            // The height is reset to `WRAP_CONTENT` so the next animation measures the card's
            // natural size again.
            binding.suggestionCard.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // In adjust-pan mode the bottom margin is cleared, and `layoutParams` is reassigned so
            // the change triggers a new layout.
            if (view.isAdjustPan) {
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = 0
                view.layoutParams = params
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }


}
