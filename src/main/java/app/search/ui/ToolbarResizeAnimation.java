/*
 * Animation that moves the toolbar's four margins from start values toward end values on every
 * frame, using linear interpolation. It then reapplies the layout params to the search view's
 * inner toolbar. The bottom margin always ends at 0. The params object passed in is changed in
 * place on each frame.
 */
package app.search.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import it.mivenia.android.widget.RoundedMaterialToolbar;
import it.mivenia.android.widget.ToolbarSearchView;

public final class ToolbarResizeAnimation extends Animation {
    public final LinearLayout.LayoutParams params;
    public final int startBottom;
    public final int startLeft;
    public final int startRight;
    public final int startTop;
    public final int endTop;
    public final int endRight;
    public final int endLeft;

    /**
     * Arguments run start then end for left, right and top, then only a start for bottom, because
     * the bottom target is fixed.
     */
    public ToolbarResizeAnimation(LinearLayout.LayoutParams layoutParams, int startLeft, int endLeft, int startRight, int endRight, int startTop, int endTop, int startBottom, ToolbarSearchView toolbarSearchView) {
        super();
        this.params = layoutParams;
        this.startLeft = startLeft;
        this.endLeft = endLeft;
        this.startRight = startRight;
        this.endRight = endRight;
        this.startTop = startTop;
        this.endTop = endTop;
        this.startBottom = startBottom;
        this.toolbar = toolbarSearchView;
    }

    /**
     * The inner toolbar of this view receives the params, and it must be a RoundedMaterialToolbar
     * for the cast to succeed.
     */
    public final ToolbarSearchView toolbar;


    @Override // android.view.animation.Animation
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        int endLeft = this.endLeft;
        int startLeft = this.startLeft;
        LinearLayout.LayoutParams layoutParams = this.params;
        // Each margin is start + (end − start) × t, truncated toward zero. For left 16 to 0: t =
        // 0.5 gives 8, and t = 0.3 gives 16 + (int)(−4.8) = 12.
        layoutParams.leftMargin = startLeft + ((int) ((endLeft - startLeft) * interpolatedTime));
        int endRight = this.endRight;
        int startRight = this.startRight;
        layoutParams.rightMargin = startRight + ((int) ((endRight - startRight) * interpolatedTime));
        int endTop = this.endTop;
        int startTop = this.startTop;
        layoutParams.topMargin = startTop + ((int) ((endTop - startTop) * interpolatedTime));
        int startBottom = this.startBottom;
        // The bottom target is 0, so a start of 10 gives 10, 5 and 0 at t = 0, 0.5 and 1.
        layoutParams.bottomMargin = startBottom + ((int) ((0 - startBottom) * interpolatedTime));
        ((RoundedMaterialToolbar) this.toolbar.views.toolbar).setLayoutParams(layoutParams);
    }
}
