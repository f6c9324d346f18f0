/*
 * Drag callback that lets a view be swiped sideways to dismiss it. It reads the swipe direction,
 * alpha thresholds and drag helper from a SwipeDismissBehavior through reflective field access.
 * Capturing the view stores the pointer and the view's starting left edge. Moving fades the view
 * by its distance from that edge. Releasing settles the view either back at that edge or one full
 * width to a side, and reports a dismiss to the behavior's listener when it leaves. Horizontal
 * motion is clamped to allowed directions; vertical motion is pinned.
 */
package app.ui.motion;

import app.ui.anim.ViewCompatHelper;

import android.view.View;
import android.view.ViewParent;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import reflectaccess.PrivateCalls;

public final class SwipeDismissDragCallback extends ViewDragHelper.Callback {
    public final SwipeDismissBehavior swipeBehavior;
    /**
     * -1 means no pointer holds the view, so any pointer may capture it.
     */
    public int activePointerId;
    /**
     * Left edge at capture time. All fade distances, clamps and settle targets are measured from
     * this value.
     */
    public int lastLeft;

    public SwipeDismissDragCallback(SwipeDismissBehavior swipeBehavior) {
        this.swipeBehavior = swipeBehavior;
        this.activePointerId = -1;
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        return child.getWidth();
    }

    @Override
    public final void onViewCaptured(View child, int activePointerId) {
        this.activePointerId = activePointerId;
        this.lastLeft = child.getLeft();
        ViewParent parent = child.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeBehavior = this.swipeBehavior;
            // The behavior's requestingDisallowInterceptTouchEvent field is true only during the
            // parent's request and is set back to false right after it.
            PrivateCalls.setField(swipeBehavior, "requestingDisallowInterceptTouchEvent", true);
            parent.requestDisallowInterceptTouchEvent(true);
            PrivateCalls.setField(swipeBehavior, "requestingDisallowInterceptTouchEvent", false);
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        SwipeDismissBehavior.OnDismissListener listener = this.swipeBehavior.getListener();
        // The listener hears each drag state; a missing listener changes nothing.
        if (listener != null) {
            listener.onDragStateChanged(state);
        }
    }

    @Override
    public final void onViewPositionChanged(View child, int positionX, int positionY, int dx, int dy) {
        // Thresholds are fractions of the width. With width 200 and fractions 0.1 and 0.6, they
        // are 20 and 120. An offset of 70 then gives alpha 1 − 50/100 = 0.5; anything at or below
        // 20 stays fully opaque.
        float startAlphaSwipeDistance = child.getWidth() * PrivateCalls.<Float>field(this.swipeBehavior, "alphaStartSwipeDistance");
        float endAlphaSwipeDistance = child.getWidth() * PrivateCalls.<Float>field(this.swipeBehavior, "alphaEndSwipeDistance");
        float dismiss = Math.abs(positionX - this.lastLeft);
        if (dismiss <= startAlphaSwipeDistance) {
            child.setAlpha(1.0f);
        } else if (dismiss >= endAlphaSwipeDistance) {
            child.setAlpha(0.0f);
        } else {
            float alpha = (dismiss - startAlphaSwipeDistance) / (endAlphaSwipeDistance - startAlphaSwipeDistance);
            child.setAlpha(Math.min(Math.max(0.0f, 1.0f - alpha), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(View child, float xVel, float yVel) {
        int targetLeft;
        boolean dismiss = true;
        // Clearing the pointer here lets any pointer capture the view next time.
        this.activePointerId = -1;
        int childWidth = child.getWidth();
        SwipeDismissBehavior swipeBehavior = this.swipeBehavior;
        settle:
        {
            // With a fling, dir 0 dismisses only toward the end side (right in LTR, left in RTL).
            // Dir 1 dismisses only toward the start side, dir 2 in either direction, and any other
            // value never dismisses.
            if (xVel != 0.0f) {
                WeakHashMap weakHashMap = ViewCompatHelper.viewMap;
                boolean rtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                int dir = PrivateCalls.<Integer>field(swipeBehavior, "swipeDirection");
                if (dir == 0) {
                    if (rtl) {
                        if (!(xVel < 0.0f)) {
                            targetLeft = this.lastLeft;
                            dismiss = false;
                            break settle;
                        }
                    } else if (!(xVel > 0.0f)) {
                        targetLeft = this.lastLeft;
                        dismiss = false;
                        break settle;
                    }
                } else if (dir == 1) {
                    if (rtl) {
                        if (!(xVel > 0.0f)) {
                            targetLeft = this.lastLeft;
                            dismiss = false;
                            break settle;
                        }
                    } else if (!(xVel < 0.0f)) {
                        targetLeft = this.lastLeft;
                        dismiss = false;
                        break settle;
                    }
                } else if (dir != 2) {
                    targetLeft = this.lastLeft;
                    dismiss = false;
                    break settle;
                }
            } else {
                // Without a fling, the view must have moved at least half its width, rounded.
                // Width 201 needs |offset| ≥ 101, because 100.5 rounds to 101.
                int offset = child.getLeft() - this.lastLeft;
                float distancePurposeOffset = child.getWidth() * 0.5f;
                swipeBehavior.getClass();
                if (Math.abs(offset) < Math.round(distancePurposeOffset)) {
                    targetLeft = this.lastLeft;
                    dismiss = false;
                    break settle;
                }
            }

            // The dismiss target is one width past the start edge. Leftward flings go left;
            // otherwise the view goes to the side it already sits on. For example, lastLeft 0,
            // width 300 and left −160 with no fling gives a target of −300.
            if (xVel < 0.0f) {
                targetLeft = this.lastLeft - childWidth;
            } else {
                if (child.getLeft() >= this.lastLeft) {
                    targetLeft = this.lastLeft + childWidth;
                } else {
                    targetLeft = this.lastLeft - childWidth;
                }
            }
        }

        // settleCapturedViewAt returns true while more frames remain to settle. In that case the
        // dismiss decision is handed to a runnable posted for the next animation frame.
        boolean settling = PrivateCalls.<ViewDragHelper>field(swipeBehavior, "viewDragHelper").settleCapturedViewAt(targetLeft, child.getTop());
        if (settling) {
            // Post a Runnable to the animation handler to dispatch changes
            DeferredDispatchRunnable setAnimatorListenerAdapter = new DeferredDispatchRunnable(swipeBehavior, child, dismiss);

            WeakHashMap mCompatViewMap = ViewCompatHelper.viewMap;

            child.postOnAnimation(setAnimatorListenerAdapter);
        } else if (dismiss) {
            SwipeDismissBehavior.OnDismissListener targetHandler = swipeBehavior.getListener();
            if (targetHandler != null) {
                targetHandler.onDismiss(child);
            }
        }
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        // While one pointer holds the view, other pointers are refused; otherwise the behavior
        // decides whether the view can be swiped.
        int i = this.activePointerId;
        if (i != -1 && i != pointerId) {
            return false;
        }
        return this.swipeBehavior.canSwipeDismissView(child);
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int left, int dx) {
        int targetLeft;
        int left2;
        WeakHashMap weakHashMap = ViewCompatHelper.viewMap;
        boolean rtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int dir = PrivateCalls.<Integer>field(this.swipeBehavior, "swipeDirection");
        // The range covers one width on the allowed side of lastLeft. In LTR, dir 0 allows
        // [lastLeft, lastLeft + w] and dir 1 allows [lastLeft − w, lastLeft]; RTL mirrors these,
        // and other values allow both sides. For example, LTR dir 0 with lastLeft 0, width 300 and
        // left −50 clamps to 0.
        if (dir == 0) {
            if (rtl) {
                targetLeft = this.lastLeft - child.getWidth();
                left2 = this.lastLeft;
            } else {
                targetLeft = this.lastLeft;
                left2 = child.getWidth() + this.lastLeft;
            }
        } else if (dir != 1) {
            targetLeft = this.lastLeft - child.getWidth();
            left2 = child.getWidth() + this.lastLeft;
        } else if (rtl) {
            targetLeft = this.lastLeft;
            left2 = child.getWidth() + this.lastLeft;
        } else {
            targetLeft = this.lastLeft - child.getWidth();
            left2 = this.lastLeft;
        }
        return Math.min(Math.max(targetLeft, left), left2);
    }

    @Override
    public final int clampViewPositionVertical(View child, int top, int dy) {
        // Returning the current top keeps the view from moving vertically.
        return child.getTop();
    }
}
