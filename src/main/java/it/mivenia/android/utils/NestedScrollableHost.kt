/*
 * Frame layout wrapper that decides, along one configured axis, whether its first child or an
 * ancestor gets a drag gesture. On ACTION_DOWN it records the start point and asks the parent not
 * to intercept. On each ACTION_MOVE past the touch slop, it either keeps that block or lifts it.
 * The orientation is read once from styled attributes at construction. The decision only toggles
 * the parent's permission and never changes this layout's own interception result.
 */
package it.mivenia.android.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_HORIZONTAL
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL
import app.resources.StyleableIds
import kotlin.math.abs
import kotlin.math.sign

/**
 * Lets the first child keep a drag gesture while it can still scroll in the drag
 * direction and hands the gesture to the parent otherwise.
 * With user input disabled, the gesture always goes to the parent.
 */
class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * System minimum drag distance in pixels, set in init. Moves below it leave the current parent
     * permission unchanged.
     */
    private var touchSlop = 0
    /**
     * Coordinates of the last ACTION_DOWN, the origin for every later move delta.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f
    /**
     * Expected to be ORIENTATION_HORIZONTAL or ORIENTATION_VERTICAL. Any other value makes a
     * qualifying move throw IllegalArgumentException.
     */
    private var orientation = 0
    var userInputEnabled = true

    init {
        // Reads only index 0 of the attribute group, defaulting to 0, which equals
        // ORIENTATION_HORIZONTAL, and recycles the TypedArray after use.
        context.obtainStyledAttributes(attrs, StyleableIds.attrGroup26, 0, 0).apply {
            orientation = getInt(0, 0)
            recycle()
        }
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun getChild(): View? {
        return if (childCount > 0) getChildAt(0) else null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when {
            ev.action == MotionEvent.ACTION_DOWN -> {
                touchStartX = ev.x
                touchStartY = ev.y
                // Blocks ancestors from taking the gesture until a move shows its direction.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            ev.action == MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - touchStartX
                val dy = ev.y - touchStartY
                val isVpHorizontal = orientation == ORIENTATION_HORIZONTAL
                // Movement across the configured axis is halved, biasing the choice toward that
                // axis. Example: with horizontal orientation, dx=20 and dy=12 give scaledDx=10 and
                // scaledDy=12, so the gesture counts as cross-axis.
                val scaledDx = abs(dx) * if (isVpHorizontal) .5f else 1f
                val scaledDy = abs(dy) * if (isVpHorizontal) 1f else .5f

                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // True when the gesture runs mostly across the configured axis, in which case
                    // the parent may take it.
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        if (userInputEnabled) {
                            // The sign is flipped because a finger moving right (dx>0) pulls
                            // content toward its start, which is canScroll direction -1.
                            val direction = -sign(if (isVpHorizontal) dx else dy).toInt()
                            val pagerIsDragableForward = when (orientation) {
                                ORIENTATION_HORIZONTAL -> getChild()?.canScrollHorizontally(direction) ?: false
                                ORIENTATION_VERTICAL -> getChild()?.canScrollVertically(direction) ?: false
                                else -> throw IllegalArgumentException()
                            }
                            // If the child can still scroll that way it keeps the gesture; at its
                            // edge the gesture goes to the parent.
                            if (pagerIsDragableForward) {
                                parent.requestDisallowInterceptTouchEvent(true)
                            } else {
                                parent.requestDisallowInterceptTouchEvent(false)
                            }
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
        // Decisions act only through requestDisallowInterceptTouchEvent, and this host's own
        // interception stays FrameLayout's default.
        return super.onInterceptTouchEvent(ev)
    }

}
