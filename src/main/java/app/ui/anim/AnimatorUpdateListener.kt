/*
 * A single frame listener whose integer kind picks how each animation frame is applied to the
 * target: redrawing a toolbar, or setting padding, map padding, alpha, elevation, drawable
 * progress, height or margins. Each frame casts the target and the animated value to the types its
 * kind expects. A target or value of another type makes that frame throw ClassCastException.
 */
package app.ui.anim

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.events2.AutoMirrorDrawable
import app.events2.MirrorMode
import app.fader.AlphaFader
import app.map.MapPadding
import app.map.ScrollOwner
import app.map.search2.ComponentWrapper
import app.mapsearch.MapSearchFragment
import app.net.ApiClient
import app.net.ToolbarChild
import app.overlay.AlphaOwner
import app.sorting.AnimationUtils2
import app.ui.toolbar.ToolbarScreen
import com.google.android.material.appbar.MaterialToolbar
import it.mivenia.android.widget.SearchInputView
import it.mivenia.android.widget.ToolbarSearchView

/** Shared update listener; [kind] selects how [target] reacts to each animation frame. */
class AnimatorUpdateListener(
    val target: Any,
    val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Fixes kind 0, so each frame only redraws the toolbar.
     */
    constructor(sv: ApiClient, progressDrawable: View) : this(sv, 0)

    /**
     * The animated value must be an Int for kinds 1, 6, 9, 10 and the default branch, and a Float
     * for kinds 4, 5, 7 and 8.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val sv = target as ApiClient
                val source = sv.child as ToolbarChild
                // The animated value is not read here; invalidating the parent of the child's view
                // makes it redraw on every frame.
                val toolbar = source.view.parent as View
                toolbar.invalidate()
            }

            1 -> {
                val value = animation.animatedValue as Int
                val inputView = target as SearchInputView
                // Only the left padding changes; the other three sides are read back so they keep
                // their values.
                inputView.setPadding(value, inputView.paddingTop, inputView.paddingRight, inputView.paddingBottom)
            }

            2 -> {
                val sv = target as ToolbarSearchView
                sv.updateListHeight(animation)
            }

            3 -> {
                val fragment = target as MapSearchFragment
                val padding = AnimationUtils2.toInt(animation.animatedValue)
                val bottom = fragment.binding.root.height
                // The map padding is the root height minus the animated value, e.g. a height of
                // 1200 and a value of 300 gives 900, so the padding shrinks as the value grows.
                fragment.setMapPadding(bottom - padding)
            }

            4 -> {
                val fader = target as AlphaFader
                val alpha = (animation.animatedValue as Float)
                // A 0 to 1 fraction scales to the drawable's 0 to 255 alpha, e.g. 0.5 gives 127
                // because toInt truncates 127.5; the unscaled fraction is also stored on the
                // fader.
                fader.drawable.alpha = (255 * alpha).toInt()
                fader.currentAlpha = alpha
            }

            5 -> {
                val t = target as ToolbarScreen
                val b = t.binding
                val toolbar = b.secondaryView as MaterialToolbar
                val v = animation.animatedValue as Float
                ViewElevation.set(toolbar, v)
            }

            6 -> {
                val topPadding = animation.animatedValue as Int
                val psw = target as ScrollOwner
                // The target must be both a ScrollOwner and a ComponentWrapper.
                val cgw = psw as ComponentWrapper
                val mapPadding = cgw.delegate as MapPadding
                // The delegate's current top is passed along with the animated value.
                cgw.setPadding(mapPadding.top, topPadding)
            }

            7 -> {
                val alphaView = target as AlphaOwner
                val alpha = animation.animatedValue as Float
                alphaView.view.alpha = alpha
            }

            8 -> {
                val dr = target as AutoMirrorDrawable
                // A null mode counts as AUTOMATIC, so only ENABLED redraws in place. Every other
                // mode sets the animated progress on the drawable.
                val mode = dr.asyncUpdates ?: MirrorMode.AUTOMATIC
                if (mode == MirrorMode.ENABLED) {
                    dr.invalidateSelf()
                } else {
                    dr.progress = animation.animatedValue as Float
                }
            }

            9 -> {
                val height = animation.animatedValue as Int
                val linkView = target as View
                // A positive height is applied by reassigning the layout params, which triggers a
                // new layout. Zero or less hides the view instead, so an animation from 200 to 0
                // ends with the view GONE.
                if (height > 0) {
                    val lp = linkView.layoutParams
                    lp.height = height
                    linkView.layoutParams = lp
                } else {
                    linkView.visibility = View.GONE
                }
            }

            10 -> {
                // Every view gets the same value as both its left and right margin; views without
                // margin params are skipped.
                for (view in target as Array<View>) {
                    if (view.layoutParams != null && view.layoutParams is ViewGroup.MarginLayoutParams) {
                        (view.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = animation.animatedValue as Int
                        (view.layoutParams as ViewGroup.MarginLayoutParams).rightMargin =
                            animation.animatedValue as Int
                        // The margins are changed in place, so a new layout has to be requested.
                        view.requestLayout()
                    }
                }
            }

            else -> {
                // Any kind outside 0 to 10 lands here and animates the top margin of a
                // LinearLayout.
                target as LinearLayout
                if (target.layoutParams != null && target.layoutParams is ViewGroup.MarginLayoutParams) {
                    (target.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        animation.animatedValue as Int
                    target.requestLayout()
                }
            }
        }
    }
}
