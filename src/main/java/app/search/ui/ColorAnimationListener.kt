/*
 * Applies each frame of a colour `ValueAnimator` to the call agency screen. Kind 0 tints the dim
 * overlay; any other kind paints both the window background and the status bar.
 */
package app.search.ui

import android.animation.ValueAnimator
import homepage.ActivityBinding
import it.mivenia.android.ad.detail.advertiser.presentation.CallAgencyActivity

class ColorAnimationListener(@JvmField val activity: CallAgencyActivity, @JvmField val kind: Int) :
	ValueAnimator.AnimatorUpdateListener {

	override fun onAnimationUpdate(animation: ValueAnimator) {

		// The animated value must be an `Int` colour, as an ARGB animator produces; a float
		// animator would make this cast throw.
		val value = animation.animatedValue as Int
		when (this.kind) {
			0 -> {
				(activity.getBinding() as ActivityBinding).dimOverlay.setBackgroundColor(value)
			}

			1 -> {
				activity.window.decorView.setBackgroundColor(value)
				val window = activity.window
				if (window != null) {
					window.statusBarColor = value
				}
			}

			else -> {
				activity.window.decorView.setBackgroundColor(value)
				val window = activity.window
				if (window != null) {
					window.statusBarColor = value
				}
			}
		}
	}
}
